/*
 * Factory for the fragment-level RxPermissions. get delegates to a static method that calls the
 * module and fails on a null result.
 */
package io.zaltevia.app.login.di.module;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentLoginModule_ProvideRxPermissionsFactory implements Factory<RxPermissions> {
  private final FragmentLoginModule module;

  public FragmentLoginModule_ProvideRxPermissionsFactory(FragmentLoginModule module) {
    this.module = module;
  }

  @Override
  public RxPermissions get() {
    return provideRxPermissions(module);
  }

  public static FragmentLoginModule_ProvideRxPermissionsFactory create(FragmentLoginModule module) {
    return new FragmentLoginModule_ProvideRxPermissionsFactory(module);
  }

  /**
   * Each call reaches a module method that does new RxPermissions, so no instance is reused at
   * this level.
   */
  public static RxPermissions provideRxPermissions(FragmentLoginModule instance) {
    return Preconditions.checkNotNull(instance.provideRxPermissions(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
