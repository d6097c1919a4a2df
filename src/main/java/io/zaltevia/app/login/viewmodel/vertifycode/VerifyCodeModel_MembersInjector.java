/*
 * Injects an already constructed VerifyCodeModel. It sets the same three BaseLoginModel fields
 * that VerifyCodeModel_Factory sets, taking one value from each provider on every injectMembers
 * call. This is the route for instances that were not built by the factory, such as one created
 * through newInstance.
 */
package io.zaltevia.app.login.viewmodel.vertifycode;

import androidx.appcompat.app.AppCompatActivity;

import dagger.MembersInjector;

import io.zaltevia.app.login.base.BaseLoginModel_MembersInjector;
import io.zaltevia.app.login.http.LoginApi;
import io.zaltevia.lib.basic.api.ApiBase;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class VerifyCodeModel_MembersInjector implements MembersInjector<VerifyCodeModel> {

    private final Provider<LoginApi> apiProvider;

    private final Provider<ApiBase> mBaseApiProvider;

    private final Provider<AppCompatActivity> activityProvider;

    public VerifyCodeModel_MembersInjector(Provider<LoginApi> apiProvider, Provider<ApiBase> mBaseApiProvider, Provider<AppCompatActivity> activityProvider) {
        this.apiProvider = apiProvider;
        this.mBaseApiProvider = mBaseApiProvider;
        this.activityProvider = activityProvider;
    }

    public static MembersInjector<VerifyCodeModel> create(Provider<LoginApi> apiProvider, Provider<ApiBase> mBaseApiProvider, Provider<AppCompatActivity> activityProvider) {
        return new VerifyCodeModel_MembersInjector(apiProvider, mBaseApiProvider, activityProvider);
    }

    @Override
    public void injectMembers(VerifyCodeModel instance) {
        // Each field is set through the base class's injector. If a field is added to
        // BaseLoginModel, a matching call is needed here and in the factory's get().
        BaseLoginModel_MembersInjector.injectApi(instance, apiProvider.get());
        BaseLoginModel_MembersInjector.injectMBaseApi(instance, mBaseApiProvider.get());
        BaseLoginModel_MembersInjector.injectActivity(instance, activityProvider.get());
    }
}
