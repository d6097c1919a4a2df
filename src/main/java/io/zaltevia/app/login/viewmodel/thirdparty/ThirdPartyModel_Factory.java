/*
 * Creates ThirdPartyModel instances from three providers. The model is built with its no-argument
 * constructor, and its base-class api, mBaseApi and activity fields are then set through
 * BaseLoginModel_MembersInjector.
 */
package io.zaltevia.app.login.viewmodel.thirdparty;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;

import io.zaltevia.app.login.base.BaseLoginModel_MembersInjector;
import io.zaltevia.app.login.http.LoginApi;
import io.zaltevia.lib.basic.api.ApiBase;

import javax.inject.Provider;

/**
 * 第三方登录 model 工厂
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ThirdPartyModel_Factory implements Factory<ThirdPartyModel> {
  private final Provider<LoginApi> apiProvider;

  private final Provider<ApiBase> mBaseApiProvider;

  private final Provider<AppCompatActivity> activityProvider;

  public ThirdPartyModel_Factory(Provider<LoginApi> apiProvider,
      Provider<ApiBase> mBaseApiProvider, Provider<AppCompatActivity> activityProvider) {
    this.apiProvider = apiProvider;
    this.mBaseApiProvider = mBaseApiProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public ThirdPartyModel get() {
    // The constructor takes nothing, so injection has to follow it. Each get() queries every
    // provider again and returns a new model.
    ThirdPartyModel instance = newInstance();
    BaseLoginModel_MembersInjector.injectApi(instance, apiProvider.get());
    BaseLoginModel_MembersInjector.injectMBaseApi(instance, mBaseApiProvider.get());
    BaseLoginModel_MembersInjector.injectActivity(instance, activityProvider.get());
    return instance;
  }

  // Only stores the providers; nothing is resolved until get().
  public static ThirdPartyModel_Factory create(Provider<LoginApi> apiProvider,
      Provider<ApiBase> mBaseApiProvider, Provider<AppCompatActivity> activityProvider) {
    return new ThirdPartyModel_Factory(apiProvider, mBaseApiProvider, activityProvider);
  }

  // Returns a model whose injected fields are still unset, so it must be injected before geeApi1
  // is called.
  public static ThirdPartyModel newInstance() {
    return new ThirdPartyModel();
  }
}
