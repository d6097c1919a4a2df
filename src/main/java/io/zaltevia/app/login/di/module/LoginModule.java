/*
 * Supplies the objects the login screens inject. It builds the Retrofit-backed LoginApi and
 * ApiBase through RetrofitCreator, and creates an RxPermissions and a GT3GeetestUtils from the
 * current AppCompatActivity. It also creates fresh entities and GT3ConfigBean instances. The
 * activity must be bound somewhere reachable from the component.
 */
package io.zaltevia.app.login.di.module;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.Module;
import dagger.Provides;

import io.zaltevia.app.login.entity.PhoneNumInfoEntity;
import io.zaltevia.app.login.entity.IxreNixEntity;
import io.zaltevia.app.login.http.LoginApi;
import io.zaltevia.lib.basic.api.ApiBase;
import io.zaltevia.lib.basic.base.di.module.ActivityModule;
import io.zaltevia.lib.basic.base.di.scope.ActivityScope;
import io.zaltevia.lib.basic.network.http.creator.RetrofitCreator;

@Module(includes = {ActivityModule.class})
public class LoginModule {

    @Provides
    @ActivityScope
    public LoginApi provideLoginApi(@NonNull RetrofitCreator retrofitCreator) {
        return retrofitCreator.create(LoginApi.class);
    }

    @Provides
    @ActivityScope
    public ApiBase provideBaseApi(@NonNull RetrofitCreator retrofitCreator) {
        return retrofitCreator.create(ApiBase.class);
    }

    // Scoped, so one component holds a single RxPermissions bound to the activity it was created
    // with.
    @Provides
    @ActivityScope
    public RxPermissions provideRxPermissions(AppCompatActivity activity) {
        return new RxPermissions(activity);
    }

    // Unscoped: each injection point gets its own new entity, so state written by one screen or
    // field is not seen by another.
    @Provides
    public PhoneNumInfoEntity providePhoneNumInfoEntity() {
        return new PhoneNumInfoEntity();
    }

    @Provides
    public GT3ConfigBean provideGT3ConfigBean() {
        return new GT3ConfigBean();
    }

    // Unscoped, so every injection creates a new GT3GeetestUtils for the activity. Two fields of
    // this type never share one instance.
    @Provides
    public GT3GeetestUtils provideGT3GeetestUtils(AppCompatActivity activity) {
        return new GT3GeetestUtils(activity);
    }

    @Provides
    public IxreNixEntity provideIxreNixEntity() {
        return new IxreNixEntity();
    }

}
