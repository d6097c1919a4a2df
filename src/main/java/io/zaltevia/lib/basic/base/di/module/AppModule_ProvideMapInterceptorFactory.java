/*
 * Dagger factory for the interceptor map. get delegates to the static provideMapInterceptor, which
 * builds the map through the module and throws NullPointerException if the result is null.
 */
package io.zaltevia.lib.basic.base.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import okhttp3.Interceptor;

public final class AppModule_ProvideMapInterceptorFactory implements Factory<Map<Interceptor, Integer>> {
  private final AppModule module;
  

  public AppModule_ProvideMapInterceptorFactory(AppModule module) {  

    this.module = module;
  }

  @Override
  public Map<Interceptor, Integer> get() {  
    // Without the component's DoubleCheck wrapper, each call would build a new map with new
    // interceptor instances.
    return provideMapInterceptor(module);
  }

  public static AppModule_ProvideMapInterceptorFactory create(AppModule module) {
      return new AppModule_ProvideMapInterceptorFactory(module);
  }

  public static Map<Interceptor, Integer> provideMapInterceptor(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideMapInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
