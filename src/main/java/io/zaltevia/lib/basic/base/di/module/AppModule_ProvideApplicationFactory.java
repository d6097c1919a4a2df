/*
 * Dagger factory for the Application binding. get calls the static provideApplication, which
 * returns the module's application after a null check.
 */
package io.zaltevia.lib.basic.base.di.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideApplicationFactory implements Factory<Application> {
  private final AppModule module;
  

  public AppModule_ProvideApplicationFactory(AppModule module) {  

    this.module = module;
  }

  @Override
  public Application get() {  
    return provideApplication(module);
  }

  public static AppModule_ProvideApplicationFactory create(AppModule module) {
      return new AppModule_ProvideApplicationFactory(module);
  }

  public static Application provideApplication(AppModule instance) {
    // A null from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
