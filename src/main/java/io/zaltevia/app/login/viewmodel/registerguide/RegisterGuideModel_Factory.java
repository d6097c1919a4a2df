/*
 * Dagger factory that builds a RegisterGuideModel. It creates the instance with its empty
 * constructor, then fills the three BaseLoginModel fields from the providers it received at
 * construction. Every get() call asks each provider for a value again, so whether the login API,
 * base API and activity are shared depends on how those providers are scoped.
 */
package io.zaltevia.app.login.viewmodel.registerguide;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;

import io.zaltevia.app.login.base.BaseLoginModel_MembersInjector;
import io.zaltevia.app.login.http.LoginApi;
import io.zaltevia.lib.basic.api.ApiBase;

import javax.inject.Provider;

public final class RegisterGuideModel_Factory implements Factory<RegisterGuideModel> {
  private final Provider<LoginApi> apiProvider;

  private final Provider<ApiBase> mBaseApiProvider;

  private final Provider<AppCompatActivity> activityProvider;

  public RegisterGuideModel_Factory(
      Provider<LoginApi> apiProvider,
      Provider<ApiBase> mBaseApiProvider,
      Provider<AppCompatActivity> activityProvider) {
    this.apiProvider = apiProvider;
    this.mBaseApiProvider = mBaseApiProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public RegisterGuideModel get() {
    RegisterGuideModel instance = newInstance();
    // Injection runs after construction, so the model's constructor cannot use these fields.
    // getAllPopupConfigs reads mBaseApi and relies on these calls having run first.
    BaseLoginModel_MembersInjector.injectApi(instance, apiProvider.get());
    BaseLoginModel_MembersInjector.injectMBaseApi(instance, mBaseApiProvider.get());
    BaseLoginModel_MembersInjector.injectActivity(instance, activityProvider.get());
    return instance;
  }

  public static RegisterGuideModel_Factory create(
      Provider<LoginApi> apiProvider,
      Provider<ApiBase> mBaseApiProvider,
      Provider<AppCompatActivity> activityProvider) {
    return new RegisterGuideModel_Factory(apiProvider, mBaseApiProvider, activityProvider);
  }

  /**
   * Returns a bare model with no fields injected; whoever uses this static helper must fill the
   * base fields.
   */
  public static RegisterGuideModel newInstance() {
    return new RegisterGuideModel();
  }
}
