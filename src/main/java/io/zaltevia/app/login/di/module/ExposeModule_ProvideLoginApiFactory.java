/*
 * Dagger factory that turns ExposeModule.provideLoginApi into a Provider. get() takes a
 * RetrofitCreator from its provider and passes it, with the stored module, to the static helper,
 * which calls the module.
 */
package io.zaltevia.app.login.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.zaltevia.app.login.http.LoginApi;
import io.zaltevia.lib.basic.network.http.creator.RetrofitCreator;

import javax.inject.Provider;

public final class ExposeModule_ProvideLoginApiFactory implements Factory<LoginApi> {
  private final ExposeModule module;

  private final Provider<RetrofitCreator> retrofitCreatorProvider;

  public ExposeModule_ProvideLoginApiFactory(
      ExposeModule module, Provider<RetrofitCreator> retrofitCreatorProvider) {
    this.module = module;
    this.retrofitCreatorProvider = retrofitCreatorProvider;
  }

  @Override
  public LoginApi get() {
    // Nothing is cached here: every call resolves the creator and asks the module for a new
    // LoginApi.
    return provideLoginApi(module, retrofitCreatorProvider.get());
  }

  public static ExposeModule_ProvideLoginApiFactory create(ExposeModule module,
      Provider<RetrofitCreator> retrofitCreatorProvider) {
    return new ExposeModule_ProvideLoginApiFactory(module, retrofitCreatorProvider);
  }

  public static LoginApi provideLoginApi(ExposeModule instance, RetrofitCreator retrofitCreator) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message
    // instead of handing null to an injection site.
    return Preconditions.checkNotNull(instance.provideLoginApi(retrofitCreator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
