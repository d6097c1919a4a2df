/*
 * Sets the three base-model fields on an existing LoginGuideModel. It uses the same providers and
 * the same order as LoginGuideModel_Factory.get, but does not construct the model. Each
 * injectMembers call fetches fresh values from every provider, so calling it twice can replace the
 * api, mBaseApi and activity references.
 */
package io.zaltevia.app.login.viewmodel.loginguide;

import androidx.appcompat.app.AppCompatActivity;

import dagger.MembersInjector;

import io.zaltevia.app.login.base.BaseLoginModel_MembersInjector;
import io.zaltevia.app.login.http.LoginApi;
import io.zaltevia.lib.basic.api.ApiBase;

import javax.inject.Provider;

public final class LoginGuideModel_MembersInjector implements MembersInjector<LoginGuideModel> {
  private final Provider<LoginApi> apiProvider;

  private final Provider<ApiBase> mBaseApiProvider;

  private final Provider<AppCompatActivity> activityProvider;

  public LoginGuideModel_MembersInjector(Provider<LoginApi> apiProvider,
      Provider<ApiBase> mBaseApiProvider, Provider<AppCompatActivity> activityProvider) {
    this.apiProvider = apiProvider;
    this.mBaseApiProvider = mBaseApiProvider;
    this.activityProvider = activityProvider;
  }

  public static MembersInjector<LoginGuideModel> create(Provider<LoginApi> apiProvider,
      Provider<ApiBase> mBaseApiProvider, Provider<AppCompatActivity> activityProvider) {
    return new LoginGuideModel_MembersInjector(apiProvider, mBaseApiProvider, activityProvider);
  }

  @Override
  public void injectMembers(LoginGuideModel instance) {
    // All three fields belong to BaseLoginModel, so they are written through that class's injector
    // rather than here.
    BaseLoginModel_MembersInjector.injectApi(instance, apiProvider.get());
    BaseLoginModel_MembersInjector.injectMBaseApi(instance, mBaseApiProvider.get());
    BaseLoginModel_MembersInjector.injectActivity(instance, activityProvider.get());
  }
}
