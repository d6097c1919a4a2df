/*
 * Dagger factory for the fragment binding. get delegates to the static provideFragment, which asks
 * the module for its fragment and rejects null.
 */
package io.zaltevia.lib.basic.base.di.module;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentModule_ProvideFragmentFactory implements Factory<Fragment> {
  private final FragmentModule module;
  

  public FragmentModule_ProvideFragmentFactory(FragmentModule module) {  

    this.module = module;
  }

  @Override
  public Fragment get() {  
    return provideFragment(module);
  }

  public static FragmentModule_ProvideFragmentFactory create(FragmentModule module) {
      return new FragmentModule_ProvideFragmentFactory(module);
  }

  public static Fragment provideFragment(FragmentModule instance) {
    // Throws NullPointerException with this message if the module was constructed with a null
    // fragment.
    return Preconditions.checkNotNull(instance.provideFragment(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
