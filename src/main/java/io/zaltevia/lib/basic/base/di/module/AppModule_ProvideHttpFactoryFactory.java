/*
 * Dagger factory for the HttpFactory binding, which depends on the interceptor map. get pulls the
 * map from its provider and passes it to the static provideHttpFactory, which calls the module and
 * rejects a null result.
 */
package io.zaltevia.lib.basic.base.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.zaltevia.lib.basic.network.http.HttpFactory;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class AppModule_ProvideHttpFactoryFactory implements Factory<HttpFactory> {
  private final AppModule module;
  
  private final Provider<Map<Interceptor, Integer>> mapProvider;

  public AppModule_ProvideHttpFactoryFactory(AppModule module,
      Provider<Map<Interceptor, Integer>> mapProvider) {  

    this.module = module;
    this.mapProvider = mapProvider;
  }

  @Override
  public HttpFactory get() {  
    // The map is fetched on every get; with the component's memoizing provider, this returns the
    // same map each time.
    return provideHttpFactory(module, mapProvider.get());
  }

  public static AppModule_ProvideHttpFactoryFactory create(AppModule module,
      Provider<Map<Interceptor, Integer>> mapProvider) {
      return new AppModule_ProvideHttpFactoryFactory(module, mapProvider);
  }

  public static HttpFactory provideHttpFactory(AppModule instance,
      Map<Interceptor, Integer> mapInterceptor) {
    return Preconditions.checkNotNull(instance.provideHttpFactory(mapInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
