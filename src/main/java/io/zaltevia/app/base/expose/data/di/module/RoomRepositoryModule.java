/*
 * Dagger module whose provideABTestImplDao method supplies a new RoomRepository under @Singleton
 * scope.
 */
package io.zaltevia.app.base.expose.data.di.module;

import dagger.Module;
import dagger.Provides;

import io.zaltevia.app.base.expose.data.manager.RoomRepository;

import javax.inject.Singleton;

@Module
public class RoomRepositoryModule {

    @Provides
    @Singleton
    public RoomRepository provideABTestImplDao(){
        return new RoomRepository();
    }
}
