/*
 * Dagger factory for the Gson binding. get delegates to the static provideGson, which asks the
 * module for a Gson and rejects null.
 */
package io.zaltevia.lib.basic.base.di.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideGsonFactory implements Factory<Gson> {
  private final AppModule module;
  

  public AppModule_ProvideGsonFactory(AppModule module) {  

    this.module = module;
  }

  @Override
  public Gson get() {  
    return provideGson(module);
  }

  public static AppModule_ProvideGsonFactory create(AppModule module) {
      return new AppModule_ProvideGsonFactory(module);
  }

  public static Gson provideGson(AppModule instance) {
    // Each call creates a new Gson through the module; the component's DoubleCheck wrapper is what
    // keeps a single instance.
    return Preconditions.checkNotNull(instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
