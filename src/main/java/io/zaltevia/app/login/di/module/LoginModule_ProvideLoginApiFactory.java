/*
 * Dagger factory for LoginModule.provideLoginApi. Each get() pulls a RetrofitCreator from the
 * stored provider and hands it, with the module, to the static helper, which invokes the module
 * method.
 */
package io.zaltevia.app.login.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.zaltevia.app.login.http.LoginApi;
import io.zaltevia.lib.basic.network.http.creator.RetrofitCreator;

import javax.inject.Provider;

public final class LoginModule_ProvideLoginApiFactory implements Factory<LoginApi> {
  private final LoginModule module;

  private final Provider<RetrofitCreator> retrofitCreatorProvider;

  public LoginModule_ProvideLoginApiFactory(LoginModule module,
      Provider<RetrofitCreator> retrofitCreatorProvider) {
    this.module = module;
    this.retrofitCreatorProvider = retrofitCreatorProvider;
  }

  @Override
  public LoginApi get() {
    // The factory itself holds no instance, so each call builds a new LoginApi unless the
    // component wraps it for ActivityScope.
    return provideLoginApi(module, retrofitCreatorProvider.get());
  }

  public static LoginModule_ProvideLoginApiFactory create(LoginModule module,
      Provider<RetrofitCreator> retrofitCreatorProvider) {
    return new LoginModule_ProvideLoginApiFactory(module, retrofitCreatorProvider);
  }

  public static LoginApi provideLoginApi(LoginModule instance, RetrofitCreator retrofitCreator) {
    // Guards against a module returning null by throwing a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideLoginApi(retrofitCreator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
