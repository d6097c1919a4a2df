/*
 * Builds ResetPasswordModel instances: get creates one through newInstance, then sets the three
 * base-model fields api, mBaseApi and activity from their providers before returning it. The
 * static create and newInstance let callers build the factory, or a bare model with none of those
 * fields set, separately.
 */
package io.zaltevia.app.login.viewmodel.resetpassword;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;

import io.zaltevia.app.login.base.BaseLoginModel_MembersInjector;
import io.zaltevia.app.login.http.LoginApi;
import io.zaltevia.lib.basic.api.ApiBase;

import javax.inject.Provider;

public final class ResetPasswordModel_Factory implements Factory<ResetPasswordModel> {
  private final Provider<LoginApi> apiProvider;

  private final Provider<ApiBase> mBaseApiProvider;

  private final Provider<AppCompatActivity> activityProvider;

  public ResetPasswordModel_Factory(Provider<LoginApi> apiProvider,
      Provider<ApiBase> mBaseApiProvider, Provider<AppCompatActivity> activityProvider) {
    this.apiProvider = apiProvider;
    this.mBaseApiProvider = mBaseApiProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public ResetPasswordModel get() {
    // An instance from newInstance alone has no api, so resetNewPassword cannot work until the
    // three inject calls below have run.
    ResetPasswordModel instance = newInstance();
    BaseLoginModel_MembersInjector.injectApi(instance, apiProvider.get());
    BaseLoginModel_MembersInjector.injectMBaseApi(instance, mBaseApiProvider.get());
    BaseLoginModel_MembersInjector.injectActivity(instance, activityProvider.get());
    return instance;
  }

  public static ResetPasswordModel_Factory create(Provider<LoginApi> apiProvider,
      Provider<ApiBase> mBaseApiProvider, Provider<AppCompatActivity> activityProvider) {
    return new ResetPasswordModel_Factory(apiProvider, mBaseApiProvider, activityProvider);
  }

  public static ResetPasswordModel newInstance() {
    return new ResetPasswordModel();
  }
}
