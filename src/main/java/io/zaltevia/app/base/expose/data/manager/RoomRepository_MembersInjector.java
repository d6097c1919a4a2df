/*
 * Dagger members injector for RoomRepository: injectMembers pulls one OperationRoomManager from
 * the provider and writes it into RoomRepository's operationRoomManager field through the static
 * injectOperationRoomManager.
 */
package io.zaltevia.app.base.expose.data.manager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import io.zaltevia.app.base.expose.data.datebase.OperationRoomManager;

import javax.inject.Provider;

public final class RoomRepository_MembersInjector implements MembersInjector<RoomRepository> {
  private final Provider<OperationRoomManager> operationRoomManagerProvider;

  public RoomRepository_MembersInjector(
      Provider<OperationRoomManager> operationRoomManagerProvider) {
    this.operationRoomManagerProvider = operationRoomManagerProvider;
  }

  public static MembersInjector<RoomRepository> create(
      Provider<OperationRoomManager> operationRoomManagerProvider) {
    return new RoomRepository_MembersInjector(operationRoomManagerProvider);
  }

  @Override
  public void injectMembers(RoomRepository instance) {
    // get is called once per injection, so whether two repositories share one manager depends on
    // the provider; a scoped provider hands back the same object each time.
    injectOperationRoomManager(instance, operationRoomManagerProvider.get());
  }

  @InjectedFieldSignature("io.zaltevia.app.base.expose.data.manager.RoomRepository.operationRoomManager")
  public static void injectOperationRoomManager(RoomRepository instance,
      OperationRoomManager operationRoomManager) {
    // Plain field assignment, so the field must stay non-final and visible to this package, or
    // this line stops compiling.
    instance.operationRoomManager = operationRoomManager;
  }
}
