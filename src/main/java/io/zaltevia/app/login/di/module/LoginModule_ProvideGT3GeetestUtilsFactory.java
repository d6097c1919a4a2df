/*
 * Dagger factory for LoginModule.provideGT3GeetestUtils. It keeps the module and an
 * AppCompatActivity provider, and on each get() resolves the activity and delegates through the
 * static helper.
 */
package io.zaltevia.app.login.di.module;

import androidx.appcompat.app.AppCompatActivity;

import com.geetest.sdk.GT3GeetestUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginModule_ProvideGT3GeetestUtilsFactory implements Factory<GT3GeetestUtils> {
  private final LoginModule module;

  private final Provider<AppCompatActivity> activityProvider;

  public LoginModule_ProvideGT3GeetestUtilsFactory(LoginModule module,
      Provider<AppCompatActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public GT3GeetestUtils get() {
    // The activity is looked up on every call, so each result is built against whatever activity
    // the provider currently returns.
    return provideGT3GeetestUtils(module, activityProvider.get());
  }

  public static LoginModule_ProvideGT3GeetestUtilsFactory create(LoginModule module,
      Provider<AppCompatActivity> activityProvider) {
    return new LoginModule_ProvideGT3GeetestUtilsFactory(module, activityProvider);
  }

  public static GT3GeetestUtils provideGT3GeetestUtils(LoginModule instance,
      AppCompatActivity activity) {
    // checkNotNull turns a null result from the module into a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideGT3GeetestUtils(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
