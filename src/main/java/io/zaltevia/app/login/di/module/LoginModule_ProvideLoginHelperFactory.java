/*
 * Factory for the LoginHelper binding. On each get it asks the provider for a LoginRetrofit and
 * hands it to LoginModule.provideLoginHelper, failing with a NullPointerException if the module
 * returns null.
 */
package io.zaltevia.app.login.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.zaltevia.app.login.http.LoginHelper;
import io.zaltevia.app.login.http.LoginRetrofit;

import javax.inject.Provider;

public final class LoginModule_ProvideLoginHelperFactory implements Factory<LoginHelper> {
  private final LoginModule module;

  /**
   * Queried only inside get, so a LoginRetrofit is obtained only when a helper is actually
   * requested.
   */
  private final Provider<LoginRetrofit> loginRetrofitProvider;

  public LoginModule_ProvideLoginHelperFactory(LoginModule module,
      Provider<LoginRetrofit> loginRetrofitProvider) {
    this.module = module;
    this.loginRetrofitProvider = loginRetrofitProvider;
  }

  @Override
  public LoginHelper get() {
    return provideLoginHelper(module, loginRetrofitProvider.get());
  }

  public static LoginModule_ProvideLoginHelperFactory create(LoginModule module,
      Provider<LoginRetrofit> loginRetrofitProvider) {
    return new LoginModule_ProvideLoginHelperFactory(module, loginRetrofitProvider);
  }

  /**
   * Static entry taking a ready LoginRetrofit; it still calls the module method afresh on each
   * use.
   */
  public static LoginHelper provideLoginHelper(LoginModule instance, LoginRetrofit loginRetrofit) {
    return Preconditions.checkNotNull(instance.provideLoginHelper(loginRetrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
