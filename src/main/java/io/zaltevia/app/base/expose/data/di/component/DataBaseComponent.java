/*
 * Singleton-scoped Dagger component that fills RoomRepository's injected members from
 * DataBaseModule; DaggerDataBaseComponent implements it.
 */
package io.zaltevia.app.base.expose.data.di.component;

import dagger.Component;

import io.zaltevia.app.base.expose.data.di.module.DataBaseModule;
import io.zaltevia.app.base.expose.data.manager.RoomRepository;

import javax.inject.Singleton;

@Singleton
@Component(modules = {DataBaseModule.class})
public interface DataBaseComponent {

    void inject(RoomRepository repository);

}
