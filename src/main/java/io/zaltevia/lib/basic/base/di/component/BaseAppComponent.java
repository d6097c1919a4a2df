/*
 * Singleton-scoped Dagger component built from AppModule and RoomRepositoryModule. It exposes the
 * application, Gson, the RetrofitCreator and the RoomRepository.
 */
package io.zaltevia.lib.basic.base.di.component;

import android.app.Application;

import com.google.gson.Gson;

import dagger.Component;

import io.zaltevia.app.base.expose.data.di.module.RoomRepositoryModule;
import io.zaltevia.app.base.expose.data.manager.RoomRepository;
import io.zaltevia.lib.basic.base.di.module.AppModule;
import io.zaltevia.lib.basic.network.http.creator.RetrofitCreator;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class, RoomRepositoryModule.class})
public interface BaseAppComponent {
    Application getApplication();

    Gson getGson();

    // Despite its name, returns the RetrofitCreator, not a Retrofit instance.
    RetrofitCreator getRetrofit();

    RoomRepository getRoomRepository();
}
