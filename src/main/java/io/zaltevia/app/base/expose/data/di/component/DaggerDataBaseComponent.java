/*
 * Dagger implementation of DataBaseComponent: the builder supplies a DataBaseModule, initialize
 * wraps its OperationRoomManager factory in a caching provider, and inject hands that manager to a
 * RoomRepository through its members injector.
 */
package io.zaltevia.app.base.expose.data.di.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.zaltevia.app.base.expose.data.datebase.OperationRoomManager;
import io.zaltevia.app.base.expose.data.di.module.DataBaseModule;
import io.zaltevia.app.base.expose.data.di.module.DataBaseModule_ProvideOperationRoomManagerFactory;
import io.zaltevia.app.base.expose.data.manager.RoomRepository;
import io.zaltevia.app.base.expose.data.manager.RoomRepository_MembersInjector;

import javax.inject.Provider;

public final class DaggerDataBaseComponent implements DataBaseComponent {
  /**
   * Wrapped by DoubleCheck, so every injection from this component receives the same
   * OperationRoomManager, created on the first get.
   */
  private Provider<OperationRoomManager> provideOperationRoomManagerProvider;

  private DaggerDataBaseComponent(DataBaseModule dataBaseModuleParam) {
    initialize(dataBaseModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  public static DataBaseComponent create() {
    return new Builder().build();
  }

  private void initialize(final DataBaseModule dataBaseModuleParam) {
    this.provideOperationRoomManagerProvider = DoubleCheck.provider(DataBaseModule_ProvideOperationRoomManagerFactory.create(dataBaseModuleParam));
  }

  private RoomRepository injectRoomRepository(RoomRepository instance) {
    // Calling get here runs the module's provider method only on the first injection; later
    // RoomRepository instances share that manager.
    RoomRepository_MembersInjector.injectOperationRoomManager(instance, provideOperationRoomManagerProvider.get());
    return instance;
  }

  @Override
  public void inject(RoomRepository repository) {
    injectRoomRepository(repository);
  }

  public static final class Builder {
    private DataBaseModule dataBaseModule;

    private Builder() {
    }

    public DataBaseComponent build() {
      // Without an explicit module, build creates a default DataBaseModule, so create() and
      // builder().build() behave the same.
      if (dataBaseModule == null) {
        this.dataBaseModule = new DataBaseModule();
      }
      return new DaggerDataBaseComponent(dataBaseModule);
    }

    public Builder dataBaseModule(DataBaseModule dataBaseModule) {
      // A null module is rejected here with an exception instead of being replaced by the default.
      this.dataBaseModule = Preconditions.checkNotNull(dataBaseModule);
      return this;
    }
  }
}
