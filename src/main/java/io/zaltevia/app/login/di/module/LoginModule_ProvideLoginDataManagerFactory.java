/*
 * Factory for the LoginDataManager binding. Each get first pulls a LoginHelper from the injected
 * provider and then passes it to LoginModule.provideLoginDataManager. A null result fails with a
 * NullPointerException carrying a fixed message.
 */
package io.zaltevia.app.login.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.zaltevia.app.login.http.LoginDataManager;
import io.zaltevia.app.login.http.LoginHelper;

import javax.inject.Provider;

public final class LoginModule_ProvideLoginDataManagerFactory implements Factory<LoginDataManager> {
  private final LoginModule module;

  /**
   * The helper is fetched from this provider only when get runs, once per LoginDataManager built.
   */
  private final Provider<LoginHelper> tLoginHelperProvider;

  public LoginModule_ProvideLoginDataManagerFactory(LoginModule module,
      Provider<LoginHelper> tLoginHelperProvider) {
    this.module = module;
    this.tLoginHelperProvider = tLoginHelperProvider;
  }

  @Override
  public LoginDataManager get() {
    return provideLoginDataManager(module, tLoginHelperProvider.get());
  }

  public static LoginModule_ProvideLoginDataManagerFactory create(LoginModule module,
      Provider<LoginHelper> tLoginHelperProvider) {
    return new LoginModule_ProvideLoginDataManagerFactory(module, tLoginHelperProvider);
  }

  /**
   * Static form that takes an already resolved helper, for callers that hold one without a
   * provider.
   */
  public static LoginDataManager provideLoginDataManager(LoginModule instance,
      LoginHelper loginHelper) {
    return Preconditions.checkNotNull(instance.provideLoginDataManager(loginHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
