/*
 * Dagger factory for the activity binding. get delegates to the static provideActivity, which asks
 * the module for the activity and rejects a null result.
 */
package io.zaltevia.lib.basic.base.di.module;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvideActivityFactory implements Factory<AppCompatActivity> {
  private final ActivityModule module;
  

  public ActivityModule_ProvideActivityFactory(ActivityModule module) {  

    this.module = module;
  }

  @Override
  public AppCompatActivity get() {  
    return provideActivity(module);
  }

  public static ActivityModule_ProvideActivityFactory create(ActivityModule module) {
      return new ActivityModule_ProvideActivityFactory(module);
  }

  public static AppCompatActivity provideActivity(ActivityModule instance) {
    // Throws NullPointerException with this message when the module's weak reference has already
    // been cleared.
    return Preconditions.checkNotNull(instance.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
