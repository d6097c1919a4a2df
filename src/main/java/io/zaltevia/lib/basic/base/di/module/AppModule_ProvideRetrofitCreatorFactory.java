/*
 * Dagger factory for the RetrofitCreator binding. get fetches the HttpFactory from its provider
 * and hands it to the static provideRetrofitCreator. That method asks the module for the creator
 * and rejects a null result.
 */
package io.zaltevia.lib.basic.base.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.zaltevia.lib.basic.network.http.HttpFactory;
import io.zaltevia.lib.basic.network.http.creator.RetrofitCreator;

import javax.inject.Provider;

public final class AppModule_ProvideRetrofitCreatorFactory implements Factory<RetrofitCreator> {
  private final AppModule module;
  
  private final Provider<HttpFactory> factoryProvider;

  public AppModule_ProvideRetrofitCreatorFactory(AppModule module,
      Provider<HttpFactory> factoryProvider) {  

    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public RetrofitCreator get() {  
    // Getting the HttpFactory here may first build the interceptor map and the factory, if their
    // providers have not run yet.
    return provideRetrofitCreator(module, factoryProvider.get());
  }

  public static AppModule_ProvideRetrofitCreatorFactory create(AppModule module,
      Provider<HttpFactory> factoryProvider) {
      return new AppModule_ProvideRetrofitCreatorFactory(module, factoryProvider);
  }

  public static RetrofitCreator provideRetrofitCreator(AppModule instance, HttpFactory factory) {
    return Preconditions.checkNotNull(instance.provideRetrofitCreator(factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
