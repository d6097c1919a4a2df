/*
 * Builds a LoginModel and then fills its api, mBaseApi and activity fields through
 * BaseLoginModel's injector. Each get call creates a new model and reads each of the three
 * providers once.
 */
package io.zaltevia.app.login.viewmodel.login;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;

import io.zaltevia.app.login.base.BaseLoginModel_MembersInjector;
import io.zaltevia.app.login.http.LoginApi;
import io.zaltevia.lib.basic.api.ApiBase;

import javax.inject.Provider;

public final class LoginModel_Factory implements Factory<LoginModel> {
  private final Provider<LoginApi> apiProvider;

  private final Provider<ApiBase> mBaseApiProvider;

  private final Provider<AppCompatActivity> activityProvider;

  public LoginModel_Factory(Provider<LoginApi> apiProvider,
      Provider<ApiBase> mBaseApiProvider, Provider<AppCompatActivity> activityProvider) {
    this.apiProvider = apiProvider;
    this.mBaseApiProvider = mBaseApiProvider;
    this.activityProvider = activityProvider;
  }

  public static LoginModel_Factory create(Provider<LoginApi> apiProvider,
      Provider<ApiBase> mBaseApiProvider, Provider<AppCompatActivity> activityProvider) {
    return new LoginModel_Factory(apiProvider, mBaseApiProvider, activityProvider);
  }

  /**
   * This only runs the empty constructor, so a model returned here has none of its fields set. It
   * needs injection before its request methods can use api.
   */
  public static LoginModel newInstance() {
    return new LoginModel();
  }

  @Override
  public LoginModel get() {
    LoginModel instance = newInstance();
    // These writes must happen before the model is returned, because its request methods call api.
    // The activity field is also set from the AppCompatActivity provider.
    BaseLoginModel_MembersInjector.injectApi(instance, apiProvider.get());
    BaseLoginModel_MembersInjector.injectMBaseApi(instance, mBaseApiProvider.get());
    BaseLoginModel_MembersInjector.injectActivity(instance, activityProvider.get());
    return instance;
  }
}
