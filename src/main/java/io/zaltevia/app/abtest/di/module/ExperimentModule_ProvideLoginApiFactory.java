/*
 * Adapts the module's API method into an injectable factory. get() fetches a RetrofitCreator from
 * its provider and hands it, with the module, to the static method, which returns the created
 * ExperimentApi.
 */
package io.zaltevia.app.abtest.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.zaltevia.app.abtest.api.ExperimentApi;
import io.zaltevia.lib.basic.network.http.creator.RetrofitCreator;

import javax.inject.Provider;

public final class ExperimentModule_ProvideLoginApiFactory implements Factory<ExperimentApi> {
  private final ExperimentModule module;

  private final Provider<RetrofitCreator> creatorProvider;

  public ExperimentModule_ProvideLoginApiFactory(
      ExperimentModule module, Provider<RetrofitCreator> creatorProvider) {
    this.module = module;
    this.creatorProvider = creatorProvider;
  }

  public static ExperimentModule_ProvideLoginApiFactory create(
      ExperimentModule module, Provider<RetrofitCreator> creatorProvider) {
    return new ExperimentModule_ProvideLoginApiFactory(module, creatorProvider);
  }

  /**
   * Throws NullPointerException with the message below if the module returns null, so callers of
   * get() never receive a null API.
   */
  public static ExperimentApi provideLoginApi(ExperimentModule instance, RetrofitCreator creator) {
    return Preconditions.checkNotNull(
        instance.provideLoginApi(creator),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ExperimentApi get() {
    return provideLoginApi(module, creatorProvider.get());
  }
}
