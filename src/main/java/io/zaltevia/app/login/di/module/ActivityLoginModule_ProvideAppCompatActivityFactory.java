/*
 * Factory that returns the activity held by an ActivityLoginModule on each get call. It does so
 * through a static method that fails with a NullPointerException and a fixed message if the module
 * returns null.
 */
package io.zaltevia.app.login.di.module;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityLoginModule_ProvideAppCompatActivityFactory implements Factory<AppCompatActivity> {
  private final ActivityLoginModule module;

  public ActivityLoginModule_ProvideAppCompatActivityFactory(ActivityLoginModule module) {
    this.module = module;
  }

  @Override
  public AppCompatActivity get() {
    return provideAppCompatActivity(module);
  }

  public static ActivityLoginModule_ProvideAppCompatActivityFactory create(ActivityLoginModule module) {
    return new ActivityLoginModule_ProvideAppCompatActivityFactory(module);
  }

  /**
   * Static so a caller can get the value without building a factory; it calls the module method
   * again on every call.
   */
  public static AppCompatActivity provideAppCompatActivity(ActivityLoginModule instance) {
    return Preconditions.checkNotNull(instance.provideAppCompatActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
