/*
 * Creates LoginGuideModel instances for the dependency graph. get constructs an empty model with
 * the no-argument constructor, then sets the three base-model fields (api, mBaseApi and activity)
 * through BaseLoginModel_MembersInjector. Each call to get yields a new model and queries every
 * provider again. create only builds the factory, and newInstance only calls the constructor,
 * leaving the fields unset.
 */
package io.zaltevia.app.login.viewmodel.loginguide;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;

import io.zaltevia.app.login.base.BaseLoginModel_MembersInjector;
import io.zaltevia.app.login.http.LoginApi;
import io.zaltevia.lib.basic.api.ApiBase;

import javax.inject.Provider;

public final class LoginGuideModel_Factory implements Factory<LoginGuideModel> {
  private final Provider<LoginApi> apiProvider;

  private final Provider<ApiBase> mBaseApiProvider;

  private final Provider<AppCompatActivity> activityProvider;

  public LoginGuideModel_Factory(Provider<LoginApi> apiProvider,
      Provider<ApiBase> mBaseApiProvider, Provider<AppCompatActivity> activityProvider) {
    this.apiProvider = apiProvider;
    this.mBaseApiProvider = mBaseApiProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public LoginGuideModel get() {
    // The constructor takes no dependencies, so the model is unusable until the three inject calls
    // below fill its fields.
    LoginGuideModel instance = newInstance();
    BaseLoginModel_MembersInjector.injectApi(instance, apiProvider.get());
    BaseLoginModel_MembersInjector.injectMBaseApi(instance, mBaseApiProvider.get());
    // The activity comes from the provider, so the model is tied to whichever AppCompatActivity
    // the surrounding scope supplies.
    BaseLoginModel_MembersInjector.injectActivity(instance, activityProvider.get());
    return instance;
  }

  public static LoginGuideModel_Factory create(Provider<LoginApi> apiProvider,
      Provider<ApiBase> mBaseApiProvider, Provider<AppCompatActivity> activityProvider) {
    return new LoginGuideModel_Factory(apiProvider, mBaseApiProvider, activityProvider);
  }

  public static LoginGuideModel newInstance() {
    return new LoginGuideModel();
  }
}
