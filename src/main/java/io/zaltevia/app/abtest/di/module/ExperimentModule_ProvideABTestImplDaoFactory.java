/*
 * Adapts the module's DAO method into an injectable factory. Each get() asks its two providers for
 * a RoomRepository and an Application, passes them to the module, and returns the DAO it builds.
 */
package io.zaltevia.app.abtest.di.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.zaltevia.app.base.expose.data.dao.ABTestDao;
import io.zaltevia.app.base.expose.data.manager.RoomRepository;

import javax.inject.Provider;

public final class ExperimentModule_ProvideABTestImplDaoFactory
    implements Factory<ABTestDao> {
  private final ExperimentModule module;

  private final Provider<RoomRepository> repositoryProvider;

  private final Provider<Application> applicationProvider;

  public ExperimentModule_ProvideABTestImplDaoFactory(
      ExperimentModule module,
      Provider<RoomRepository> repositoryProvider,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.applicationProvider = applicationProvider;
  }

  public static ExperimentModule_ProvideABTestImplDaoFactory create(
      ExperimentModule module,
      Provider<RoomRepository> repositoryProvider,
      Provider<Application> applicationProvider) {
    return new ExperimentModule_ProvideABTestImplDaoFactory(
        module, repositoryProvider, applicationProvider);
  }

  /**
   * Static entry point that calls the module directly; a null DAO becomes a NullPointerException
   * with the message below instead of being returned.
   */
  public static ABTestDao provideABTestImplDao(
      ExperimentModule instance, RoomRepository roomRepository, Application application) {
    return Preconditions.checkNotNull(
        instance.provideABTestImplDao(roomRepository, application),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ABTestDao get() {
    // Dependencies are fetched when get() runs, not at construction, so each call uses whatever
    // the providers return at that moment.
    return provideABTestImplDao(module, repositoryProvider.get(), applicationProvider.get());
  }
}
