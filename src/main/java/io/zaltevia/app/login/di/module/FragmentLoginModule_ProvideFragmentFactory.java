/*
 * Factory that hands out the fragment stored in a FragmentLoginModule, turning a null return into
 * a NullPointerException with a fixed message.
 */
package io.zaltevia.app.login.di.module;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentLoginModule_ProvideFragmentFactory implements Factory<Fragment> {
  private final FragmentLoginModule module;

  public FragmentLoginModule_ProvideFragmentFactory(FragmentLoginModule module) {
    this.module = module;
  }

  @Override
  public Fragment get() {
    return provideFragment(module);
  }

  public static FragmentLoginModule_ProvideFragmentFactory create(FragmentLoginModule module) {
    return new FragmentLoginModule_ProvideFragmentFactory(module);
  }

  /**
   * Static so the value can be obtained without a factory instance; each call asks the module
   * again.
   */
  public static Fragment provideFragment(FragmentLoginModule instance) {
    return Preconditions.checkNotNull(instance.provideFragment(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
