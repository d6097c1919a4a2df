/*
 * Dagger factory for LoginModule.provideBaseApi. The module and a RetrofitCreator provider are
 * stored at construction, and each get() resolves the creator before delegating through the static
 * helper.
 */
package io.zaltevia.app.login.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.zaltevia.lib.basic.api.ApiBase;
import io.zaltevia.lib.basic.network.http.creator.RetrofitCreator;

import javax.inject.Provider;

public final class LoginModule_ProvideBaseApiFactory implements Factory<ApiBase> {
  private final LoginModule module;

  private final Provider<RetrofitCreator> retrofitCreatorProvider;

  public LoginModule_ProvideBaseApiFactory(LoginModule module,
      Provider<RetrofitCreator> retrofitCreatorProvider) {
    this.module = module;
    this.retrofitCreatorProvider = retrofitCreatorProvider;
  }

  @Override
  public ApiBase get() {
    // No caching in this class; any ActivityScope reuse must wrap this factory, since each call
    // builds a new ApiBase.
    return provideBaseApi(module, retrofitCreatorProvider.get());
  }

  public static LoginModule_ProvideBaseApiFactory create(LoginModule module,
      Provider<RetrofitCreator> retrofitCreatorProvider) {
    return new LoginModule_ProvideBaseApiFactory(module, retrofitCreatorProvider);
  }

  public static ApiBase provideBaseApi(LoginModule instance, RetrofitCreator retrofitCreator) {
    // A null ApiBase from the module raises a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideBaseApi(retrofitCreator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
