/*
 * Supplies two objects for injection at activity scope. An experiment API client is built by the
 * shared RetrofitCreator. An A/B test DAO is obtained from RoomRepository, with the Application
 * passed through to that lookup.
 */
package io.zaltevia.app.abtest.di.module;

import android.app.Application;

import androidx.annotation.NonNull;

import dagger.Module;
import dagger.Provides;

import io.zaltevia.app.abtest.api.ExperimentApi;
import io.zaltevia.app.base.expose.data.dao.ABTestDao;
import io.zaltevia.app.base.expose.data.manager.RoomRepository;
import io.zaltevia.lib.basic.base.di.scope.ActivityScope;
import io.zaltevia.lib.basic.network.http.creator.RetrofitCreator;

@Module

public class ExperimentModule {
    @ActivityScope
    @Provides
    public ExperimentApi provideLoginApi(@NonNull RetrofitCreator creator){
        return creator.create(ExperimentApi.class);
    }

    @ActivityScope
    @Provides
    public ABTestDao provideABTestImplDao(@NonNull RoomRepository roomRepository, Application application){
        return roomRepository.getExperimentDao(application);
    }
}
