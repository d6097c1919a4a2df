/*
 * Implements ABTestComponent. The Builder collects an optional ExperimentModule and a required
 * BaseAppComponent, the constructor wires the providers once, and inject sets the
 * ExperimentManager's api and dao from them. Values from BaseAppComponent pass through three small
 * Provider adapters that reject null. The ExperimentApi and ABTestDao providers are wrapped in
 * DoubleCheck, so each component instance creates them at most once and gives the same objects to
 * every later injection. Calls run in this order: builder(), optionally experimentModule(...),
 * then baseAppComponent(...), build() and inject(...).
 */
package io.zaltevia.app.abtest.di.component;

import android.app.Application;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.zaltevia.app.abtest.api.ExperimentApi;
import io.zaltevia.app.abtest.di.module.ExperimentModule;
import io.zaltevia.app.abtest.di.module.ExperimentModule_ProvideABTestImplDaoFactory;
import io.zaltevia.app.abtest.di.module.ExperimentModule_ProvideLoginApiFactory;
import io.zaltevia.app.abtest.manager.ExperimentManager;
import io.zaltevia.app.abtest.manager.ExperimentManager_MembersInjector;
import io.zaltevia.app.base.expose.data.dao.ABTestDao;
import io.zaltevia.app.base.expose.data.manager.RoomRepository;
import io.zaltevia.lib.basic.base.di.component.BaseAppComponent;
import io.zaltevia.lib.basic.network.http.creator.RetrofitCreator;

import javax.inject.Provider;

public final class DaggerABTestComponent implements ABTestComponent {
  private Provider<ExperimentApi> provideLoginApiProvider;

  private Provider<RoomRepository> getRoomRepositoryProvider;

  private Provider<Application> getApplicationProvider;

  private Provider<ABTestDao> provideABTestImplDaoProvider;

  private Provider<RetrofitCreator> getRetrofitProvider;

  private DaggerABTestComponent(ExperimentModule experimentModuleParam, BaseAppComponent baseAppComponentParam) {

    initialize(experimentModuleParam, baseAppComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The module factories receive the providers as they stand at this point, so each base-component
   * provider is assigned before the factory that takes it.
   */
  private void initialize(final ExperimentModule experimentModuleParam, final BaseAppComponent baseAppComponentParam) {
    this.getRetrofitProvider = new RetrofitProvider(baseAppComponentParam);
    // DoubleCheck builds the ExperimentApi on the first get() and returns that same instance on
    // every later call, with locking for concurrent callers.
    this.provideLoginApiProvider = DoubleCheck.provider(ExperimentModule_ProvideLoginApiFactory.create(experimentModuleParam, getRetrofitProvider));
    this.getRoomRepositoryProvider = new RoomRepositoryProvider(baseAppComponentParam);
    this.getApplicationProvider = new ApplicationProvider(baseAppComponentParam);
    this.provideABTestImplDaoProvider = DoubleCheck.provider(ExperimentModule_ProvideABTestImplDaoFactory.create(experimentModuleParam, getRoomRepositoryProvider, getApplicationProvider));
  }

  @Override
  public void inject(ExperimentManager manager) {
    injectExperimentManager(manager);
  }

  /**
   * The first injection calls get() on both memoized providers and so triggers creation of the api
   * and the dao. Later injections, even into other managers, reuse those instances.
   */
  private ExperimentManager injectExperimentManager(ExperimentManager instance) {
    ExperimentManager_MembersInjector.injectApi(instance, provideLoginApiProvider.get());
    ExperimentManager_MembersInjector.injectDao(instance, provideABTestImplDaoProvider.get());
    return instance;
  }

  public static final class Builder {
    private ExperimentModule experimentModule;

    private BaseAppComponent baseAppComponent;

    private Builder() {
    }

    /**
     * Both setters reject null at once with a NullPointerException instead of at build time.
     */
    public Builder experimentModule(ExperimentModule experimentModule) {
      this.experimentModule = Preconditions.checkNotNull(experimentModule);
      return this;
    }

    public Builder baseAppComponent(BaseAppComponent baseAppComponent) {
      this.baseAppComponent = Preconditions.checkNotNull(baseAppComponent);
      return this;
    }

    /**
     * With no module set, a default ExperimentModule is used. A missing BaseAppComponent makes
     * checkBuilderRequirement throw IllegalStateException.
     */
    public ABTestComponent build() {
      if (experimentModule == null) {
        this.experimentModule = new ExperimentModule();
      }
      Preconditions.checkBuilderRequirement(baseAppComponent, BaseAppComponent.class);
      return new DaggerABTestComponent(experimentModule, baseAppComponent);
    }
  }

  /**
   * Each get() asks the base component again, with no caching here, and throws
   * NullPointerException with the given message if the base component returns null.
   */
  public static class RetrofitProvider implements Provider<RetrofitCreator> {
    private final BaseAppComponent baseAppComponent;

    public RetrofitProvider(BaseAppComponent baseAppComponent) {
      this.baseAppComponent = baseAppComponent;
    }

    @Override
    public RetrofitCreator get() {
      return Preconditions.checkNotNull(baseAppComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Only reached through the dao factory, whose result DoubleCheck caches.
   */
  public static class RoomRepositoryProvider implements Provider<RoomRepository> {
    private final BaseAppComponent baseAppComponent;

    public RoomRepositoryProvider(BaseAppComponent baseAppComponent) {
      this.baseAppComponent = baseAppComponent;
    }

    @Override
    public RoomRepository get() {
      return Preconditions.checkNotNull(baseAppComponent.getRoomRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Also feeds only the memoized dao factory.
   */
  public static class ApplicationProvider implements Provider<Application> {
    private final BaseAppComponent baseAppComponent;

    public ApplicationProvider(BaseAppComponent baseAppComponent) {
      this.baseAppComponent = baseAppComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(baseAppComponent.getApplication(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
