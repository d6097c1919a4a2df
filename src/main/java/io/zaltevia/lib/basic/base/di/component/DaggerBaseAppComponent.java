/*
 * Implements BaseAppComponent by wiring the module factories into providers. initialize creates
 * one memoizing provider per binding, the getters read from them, and the nested Builder collects
 * the modules and constructs the component. Each DoubleCheck provider calls its factory on the
 * first get and returns that same instance afterwards, so every binding is a single instance per
 * component. The RetrofitCreator chain pulls in the HttpFactory, which in turn pulls in the
 * interceptor map.
 */
package io.zaltevia.lib.basic.base.di.component;

import android.app.Application;

import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.zaltevia.app.base.expose.data.di.module.RoomRepositoryModule;
import io.zaltevia.app.base.expose.data.di.module.RoomRepositoryModule_ProvideABTestImplDaoFactory;
import io.zaltevia.app.base.expose.data.manager.RoomRepository;
import io.zaltevia.lib.basic.base.di.module.AppModule;
import io.zaltevia.lib.basic.base.di.module.AppModule_ProvideApplicationFactory;
import io.zaltevia.lib.basic.base.di.module.AppModule_ProvideGsonFactory;
import io.zaltevia.lib.basic.base.di.module.AppModule_ProvideHttpFactoryFactory;
import io.zaltevia.lib.basic.base.di.module.AppModule_ProvideMapInterceptorFactory;
import io.zaltevia.lib.basic.base.di.module.AppModule_ProvideRetrofitCreatorFactory;
import io.zaltevia.lib.basic.network.http.HttpFactory;
import io.zaltevia.lib.basic.network.http.creator.RetrofitCreator;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class DaggerBaseAppComponent implements BaseAppComponent {
  private Provider<Application> provideApplicationProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<HttpFactory> provideHttpFactoryProvider;

  private Provider<Map<Interceptor, Integer>> provideMapInterceptorProvider;

  private Provider<RetrofitCreator> provideRetrofitCreatorProvider;

  private Provider<RoomRepository> provideABTestImplDaoProvider;

  private DaggerBaseAppComponent(AppModule appModuleParam,
      RoomRepositoryModule roomRepositoryModuleParam) {
    initialize(appModuleParam, roomRepositoryModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final AppModule appModuleParam,
      RoomRepositoryModule roomRepositoryModuleParam) {
    this.provideApplicationProvider = DoubleCheck.provider(AppModule_ProvideApplicationFactory.create(appModuleParam));
    this.provideGsonProvider = DoubleCheck.provider(AppModule_ProvideGsonFactory.create(appModuleParam));
    // This line must run before the HttpFactory provider is created, because that factory captures
    // the current field value; swapping the two lines would hand it null. In the same way, the
    // HttpFactory provider must exist before the RetrofitCreator one.
    this.provideMapInterceptorProvider = DoubleCheck.provider(AppModule_ProvideMapInterceptorFactory.create(appModuleParam));
    this.provideHttpFactoryProvider = DoubleCheck.provider(AppModule_ProvideHttpFactoryFactory.create(appModuleParam, this.provideMapInterceptorProvider));
    this.provideRetrofitCreatorProvider = DoubleCheck.provider(AppModule_ProvideRetrofitCreatorFactory.create(appModuleParam, this.provideHttpFactoryProvider));
    // The RoomRepository comes from the RoomRepositoryModule factory and does not depend on the
    // HTTP chain.
    this.provideABTestImplDaoProvider = DoubleCheck.provider(RoomRepositoryModule_ProvideABTestImplDaoFactory.create(roomRepositoryModuleParam));
  }

  public Application getApplication() {
    return provideApplicationProvider.get();
  }

  public Gson getGson() {
    return provideGsonProvider.get();
  }

  public RetrofitCreator getRetrofit() {
    // The first call builds the interceptor map, then the HttpFactory, then the RetrofitCreator.
    return provideRetrofitCreatorProvider.get();
  }

  public RoomRepository getRoomRepository() {
    return provideABTestImplDaoProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private RoomRepositoryModule roomRepositoryModule;

    private Builder() {
    }

    public BaseAppComponent build() {
      // AppModule has no default and must be set, or build throws IllegalStateException.
      // RoomRepositoryModule falls back to a new instance.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      if (roomRepositoryModule == null) {
        this.roomRepositoryModule = new RoomRepositoryModule();
      }
      return new DaggerBaseAppComponent(appModule, roomRepositoryModule);
    }

    public Builder appModule(AppModule appModule) {
      // Rejects null with a NullPointerException at once rather than at build time.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder roomRepositoryModule(RoomRepositoryModule roomRepositoryModule) {
      this.roomRepositoryModule = Preconditions.checkNotNull(roomRepositoryModule);
      return this;
    }
  }
}
