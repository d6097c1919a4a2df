/*
 * Injects the three base-class fields into an already constructed ThirdPartyModel, repeating the
 * steps ThirdPartyModel_Factory.get() runs after newInstance().
 */
package io.zaltevia.app.login.viewmodel.thirdparty;

import androidx.appcompat.app.AppCompatActivity;

import dagger.MembersInjector;

import io.zaltevia.app.login.base.BaseLoginModel_MembersInjector;
import io.zaltevia.app.login.http.LoginApi;
import io.zaltevia.lib.basic.api.ApiBase;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ThirdPartyModel_MembersInjector implements MembersInjector<ThirdPartyModel> {
  // Providers are kept and queried on every injectMembers call, so one injector can fill many
  // models.
  private final Provider<LoginApi> apiProvider;

  private final Provider<ApiBase> mBaseApiProvider;

  private final Provider<AppCompatActivity> activityProvider;

  public ThirdPartyModel_MembersInjector(Provider<LoginApi> apiProvider,
      Provider<ApiBase> mBaseApiProvider, Provider<AppCompatActivity> activityProvider) {
    this.apiProvider = apiProvider;
    this.mBaseApiProvider = mBaseApiProvider;
    this.activityProvider = activityProvider;
  }

  // Stores the providers only; none is queried until injectMembers runs.
  public static MembersInjector<ThirdPartyModel> create(Provider<LoginApi> apiProvider,
      Provider<ApiBase> mBaseApiProvider, Provider<AppCompatActivity> activityProvider) {
    return new ThirdPartyModel_MembersInjector(apiProvider, mBaseApiProvider, activityProvider);
  }

  // Sets api, then mBaseApi, then activity, each from a separate provider call. ThirdPartyModel
  // declares no fields of its own, so nothing more is injected.
  @Override
  public void injectMembers(ThirdPartyModel instance) {
    BaseLoginModel_MembersInjector.injectApi(instance, apiProvider.get());
    BaseLoginModel_MembersInjector.injectMBaseApi(instance, mBaseApiProvider.get());
    BaseLoginModel_MembersInjector.injectActivity(instance, activityProvider.get());
  }
}
