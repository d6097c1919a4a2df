/*
 * Dagger factory for LoginModule.provideGT3ConfigBean. It has no dependencies: get() passes the
 * stored module to the static helper.
 */
package io.zaltevia.app.login.di.module;

import com.geetest.sdk.GT3ConfigBean;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginModule_ProvideGT3ConfigBeanFactory implements Factory<GT3ConfigBean> {
  private final LoginModule module;

  public LoginModule_ProvideGT3ConfigBeanFactory(LoginModule module) {
    this.module = module;
  }

  @Override
  public GT3ConfigBean get() {
    return provideGT3ConfigBean(module);
  }

  public static LoginModule_ProvideGT3ConfigBeanFactory create(LoginModule module) {
    return new LoginModule_ProvideGT3ConfigBeanFactory(module);
  }

  public static GT3ConfigBean provideGT3ConfigBean(LoginModule instance) {
    // A new config bean comes back on each call, and a null one is rejected with a
    // NullPointerException.
    return Preconditions.checkNotNull(instance.provideGT3ConfigBean(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
