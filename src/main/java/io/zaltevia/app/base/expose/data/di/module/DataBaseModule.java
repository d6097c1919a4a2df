/*
 * Dagger module that supplies one OperationRoomManager, built with its no-argument constructor,
 * under @Singleton scope.
 */
package io.zaltevia.app.base.expose.data.di.module;

import dagger.Module;
import dagger.Provides;

import io.zaltevia.app.base.expose.data.datebase.OperationRoomManager;

import javax.inject.Singleton;

@Module
public class DataBaseModule {

    @Provides
    @Singleton
    public OperationRoomManager provideOperationRoomManager() {
        return new OperationRoomManager();
    }
}
