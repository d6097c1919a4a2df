/*
 * Dagger factory for RoomRepositoryModule.provideABTestImplDao: get calls the static method, which
 * asks the module for a RoomRepository and rejects null with a NullPointerException carrying the
 * shown message.
 */
package io.zaltevia.app.base.expose.data.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.zaltevia.app.base.expose.data.manager.RoomRepository;

public final class RoomRepositoryModule_ProvideABTestImplDaoFactory
    implements Factory<RoomRepository> {
  private final RoomRepositoryModule module;

  public RoomRepositoryModule_ProvideABTestImplDaoFactory(RoomRepositoryModule module) {
    this.module = module;
  }

  public static RoomRepositoryModule_ProvideABTestImplDaoFactory create(
      RoomRepositoryModule module) {
    return new RoomRepositoryModule_ProvideABTestImplDaoFactory(module);
  }

  /**
   * Every call asks the module again, and the module constructs a new RoomRepository each time, so
   * any sharing has to come from the component.
   */
  public static RoomRepository provideABTestImplDao(RoomRepositoryModule module) {
    return Preconditions.checkNotNull(module.provideABTestImplDao(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RoomRepository get() {
    return provideABTestImplDao(module);
  }
}
