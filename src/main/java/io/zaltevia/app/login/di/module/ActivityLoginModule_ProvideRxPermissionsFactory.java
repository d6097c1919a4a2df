/*
 * Factory for the activity-level RxPermissions binding: get forwards to a static method that calls
 * the module and rejects a null result with a NullPointerException.
 */
package io.zaltevia.app.login.di.module;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityLoginModule_ProvideRxPermissionsFactory implements Factory<RxPermissions> {
  private final ActivityLoginModule module;

  public ActivityLoginModule_ProvideRxPermissionsFactory(ActivityLoginModule module) {
    this.module = module;
  }

  @Override
  public RxPermissions get() {
    return provideRxPermissions(module);
  }

  public static ActivityLoginModule_ProvideRxPermissionsFactory create(ActivityLoginModule module) {
    return new ActivityLoginModule_ProvideRxPermissionsFactory(module);
  }

  /**
   * The module method constructs a new RxPermissions on each call, so repeated calls here yield
   * distinct objects.
   */
  public static RxPermissions provideRxPermissions(ActivityLoginModule instance) {
    return Preconditions.checkNotNull(instance.provideRxPermissions(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
