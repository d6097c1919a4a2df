/*
 * Dagger MembersInjector that fills the three BaseLoginModel fields of an already built
 * RegisterGuideModel. It uses the same providers as the model's factory, in the same order: login
 * API, base API, then activity. create() returns it typed as the MembersInjector interface.
 */
package io.zaltevia.app.login.viewmodel.registerguide;

import androidx.appcompat.app.AppCompatActivity;

import dagger.MembersInjector;

import io.zaltevia.app.login.base.BaseLoginModel_MembersInjector;
import io.zaltevia.app.login.http.LoginApi;
import io.zaltevia.lib.basic.api.ApiBase;

import javax.inject.Provider;

public final class RegisterGuideModel_MembersInjector implements MembersInjector<RegisterGuideModel> {
  private final Provider<LoginApi> apiProvider;

  private final Provider<ApiBase> mBaseApiProvider;

  private final Provider<AppCompatActivity> activityProvider;

  public RegisterGuideModel_MembersInjector(
      Provider<LoginApi> apiProvider,
      Provider<ApiBase> mBaseApiProvider,
      Provider<AppCompatActivity> activityProvider) {
    this.apiProvider = apiProvider;
    this.mBaseApiProvider = mBaseApiProvider;
    this.activityProvider = activityProvider;
  }

  public static MembersInjector<RegisterGuideModel> create(
      Provider<LoginApi> apiProvider,
      Provider<ApiBase> mBaseApiProvider,
      Provider<AppCompatActivity> activityProvider) {
    return new RegisterGuideModel_MembersInjector(apiProvider, mBaseApiProvider, activityProvider);
  }

  @Override
  public void injectMembers(RegisterGuideModel instance) {
    // Each call takes new values from the providers, so injecting the same instance twice can
    // replace its fields with different objects unless the providers are scoped.
    BaseLoginModel_MembersInjector.injectApi(instance, apiProvider.get());
    BaseLoginModel_MembersInjector.injectMBaseApi(instance, mBaseApiProvider.get());
    BaseLoginModel_MembersInjector.injectActivity(instance, activityProvider.get());
  }
}
