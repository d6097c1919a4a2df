/*
 * Supplies a LoginApi created by RetrofitCreator and marks it ExposeScope, so a component under
 * that scope reuses a single instance instead of creating one per injection.
 */
package io.zaltevia.app.login.di.module;

import androidx.annotation.NonNull;

import dagger.Module;
import dagger.Provides;

import io.zaltevia.app.login.di.score.ExposeScope;
import io.zaltevia.app.login.http.LoginApi;
import io.zaltevia.lib.basic.network.http.creator.RetrofitCreator;

@Module
public class ExposeModule {

    @Provides
    @ExposeScope
    public LoginApi provideLoginApi(@NonNull RetrofitCreator retrofitCreator) {
        return retrofitCreator.create(LoginApi.class);
    }
}
