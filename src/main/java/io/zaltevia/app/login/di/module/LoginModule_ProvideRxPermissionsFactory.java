/*
 * Dagger factory for LoginModule.provideRxPermissions. It stores the module and an
 * AppCompatActivity provider, and each get() resolves the activity before delegating through the
 * static helper.
 */
package io.zaltevia.app.login.di.module;

import androidx.appcompat.app.AppCompatActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginModule_ProvideRxPermissionsFactory implements Factory<RxPermissions> {
  private final LoginModule module;

  private final Provider<AppCompatActivity> activityProvider;

  public LoginModule_ProvideRxPermissionsFactory(LoginModule module,
      Provider<AppCompatActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public RxPermissions get() {
    // Every call creates a new RxPermissions. Reuse within ActivityScope has to come from outside
    // this class.
    return provideRxPermissions(module, activityProvider.get());
  }

  public static LoginModule_ProvideRxPermissionsFactory create(LoginModule module,
      Provider<AppCompatActivity> activityProvider) {
    return new LoginModule_ProvideRxPermissionsFactory(module, activityProvider);
  }

  public static RxPermissions provideRxPermissions(LoginModule instance, AppCompatActivity activity) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideRxPermissions(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
