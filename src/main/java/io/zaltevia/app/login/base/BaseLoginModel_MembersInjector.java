/*
 * Performs field injection into a BaseLoginModel: it holds one provider per injected field and, in
 * injectMembers, fetches a value from each and assigns it to the matching public field. The static
 * inject methods each set one field and can be called on their own; InjectedFieldSignature names
 * the field each one targets.
 */
package io.zaltevia.app.login.base;

import androidx.appcompat.app.AppCompatActivity;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import io.zaltevia.app.login.http.LoginApi;
import io.zaltevia.lib.basic.api.ApiBase;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseLoginModel_MembersInjector implements MembersInjector<BaseLoginModel> {
  private final Provider<LoginApi> apiProvider;

  private final Provider<ApiBase> mBaseApiProvider;

  private final Provider<AppCompatActivity> activityProvider;

  public BaseLoginModel_MembersInjector(Provider<LoginApi> apiProvider,
      Provider<ApiBase> mBaseApiProvider, Provider<AppCompatActivity> activityProvider) {
    this.apiProvider = apiProvider;
    this.mBaseApiProvider = mBaseApiProvider;
    this.activityProvider = activityProvider;
  }

  // Factory with the same effect as the constructor; the providers are stored unchanged.
  public static MembersInjector<BaseLoginModel> create(Provider<LoginApi> apiProvider,
      Provider<ApiBase> mBaseApiProvider, Provider<AppCompatActivity> activityProvider) {
    return new BaseLoginModel_MembersInjector(apiProvider, mBaseApiProvider, activityProvider);
  }

  @Override
  public void injectMembers(BaseLoginModel instance) {
    // Fields are set in the order api, mBaseApi, activity, with one get per provider per call, so
    // whether two models share objects depends on how the passed providers are scoped.
    injectApi(instance, apiProvider.get());
    injectMBaseApi(instance, mBaseApiProvider.get());
    injectActivity(instance, activityProvider.get());
  }

  @InjectedFieldSignature("io.zaltevia.app.login.base.BaseLoginModel.api")
  public static void injectApi(BaseLoginModel instance, LoginApi api) {
    instance.api = api;
  }

  @InjectedFieldSignature("io.zaltevia.app.login.base.BaseLoginModel.mBaseApi")
  public static void injectMBaseApi(BaseLoginModel instance, ApiBase mBaseApi) {
    instance.mBaseApi = mBaseApi;
  }

  @InjectedFieldSignature("io.zaltevia.app.login.base.BaseLoginModel.activity")
  public static void injectActivity(BaseLoginModel instance, AppCompatActivity activity) {
    instance.activity = activity;
  }
}
