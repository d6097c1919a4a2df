/*
 * Dagger factory for DataBaseModule's provider method: get delegates to the static
 * provideOperationRoomManager, which calls the module and throws a NullPointerException with the
 * given message if the module returns null.
 */
package io.zaltevia.app.base.expose.data.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.zaltevia.app.base.expose.data.datebase.OperationRoomManager;

public final class DataBaseModule_ProvideOperationRoomManagerFactory
    implements Factory<OperationRoomManager> {
  private final DataBaseModule module;

  public DataBaseModule_ProvideOperationRoomManagerFactory(DataBaseModule module) {
    this.module = module;
  }

  public static DataBaseModule_ProvideOperationRoomManagerFactory create(DataBaseModule module) {
    return new DataBaseModule_ProvideOperationRoomManagerFactory(module);
  }

  public static OperationRoomManager provideOperationRoomManager(DataBaseModule module) {
    return Preconditions.checkNotNull(module.provideOperationRoomManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OperationRoomManager get() {
    return provideOperationRoomManager(module);
  }
}
