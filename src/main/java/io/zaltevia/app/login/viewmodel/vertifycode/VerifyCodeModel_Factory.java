/*
 * Builds VerifyCodeModel instances for Dagger. get() first calls the no-argument constructor. It
 * then fills the api, mBaseApi and activity fields declared on BaseLoginModel from the three
 * providers stored at construction. Every get() call creates a new model and asks each provider
 * again.
 */
package io.zaltevia.app.login.viewmodel.vertifycode;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;

import io.zaltevia.app.login.base.BaseLoginModel_MembersInjector;
import io.zaltevia.app.login.http.LoginApi;
import io.zaltevia.lib.basic.api.ApiBase;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class VerifyCodeModel_Factory implements Factory<VerifyCodeModel> {

    private final Provider<LoginApi> apiProvider;

    private final Provider<ApiBase> mBaseApiProvider;

    private final Provider<AppCompatActivity> activityProvider;

    public VerifyCodeModel_Factory(Provider<LoginApi> apiProvider, Provider<ApiBase> mBaseApiProvider, Provider<AppCompatActivity> activityProvider) {
        this.apiProvider = apiProvider;
        this.mBaseApiProvider = mBaseApiProvider;
        this.activityProvider = activityProvider;
    }

    public static VerifyCodeModel_Factory create(Provider<LoginApi> apiProvider, Provider<ApiBase> mBaseApiProvider, Provider<AppCompatActivity> activityProvider) {
        return new VerifyCodeModel_Factory(apiProvider, mBaseApiProvider, activityProvider);
    }

    /**
     * Plain construction with no injection; a model made this way has none of its base fields set
     * until an injector runs.
     */
    public static VerifyCodeModel newInstance() {
        return new VerifyCodeModel();
    }

    @Override
    public VerifyCodeModel get() {
        VerifyCodeModel instance = newInstance();
        // The fields live on BaseLoginModel, so that class's injector sets them. The model's
        // request methods read api, so it must not be used before these calls finish.
        BaseLoginModel_MembersInjector.injectApi(instance, apiProvider.get());
        BaseLoginModel_MembersInjector.injectMBaseApi(instance, mBaseApiProvider.get());
        BaseLoginModel_MembersInjector.injectActivity(instance, activityProvider.get());
        return instance;
    }
}
