/*
 * Supplies LoginRetrofit objects through Dagger's Factory interface: each get call pulls a
 * LoginApi from the held provider and passes it to newInstance, so every call builds a new
 * LoginRetrofit.
 */
package io.zaltevia.app.login.http;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginRetrofit_Factory implements Factory<LoginRetrofit> {
  private final Provider<LoginApi> loginApiProvider;

  public LoginRetrofit_Factory(Provider<LoginApi> loginApiProvider) {
    this.loginApiProvider = loginApiProvider;
  }

  @Override
  public LoginRetrofit get() {
    return newInstance(loginApiProvider.get());
  }

  public static LoginRetrofit_Factory create(Provider<LoginApi> loginApiProvider) {
    return new LoginRetrofit_Factory(loginApiProvider);
  }

  public static LoginRetrofit newInstance(LoginApi loginApi) {
    return new LoginRetrofit(loginApi);
  }
}
