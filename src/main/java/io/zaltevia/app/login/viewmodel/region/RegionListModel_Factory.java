/*
 * Supplies RegionListModel instances: get creates one with the no-argument constructor and then
 * sets the api, base api and activity fields it inherits from BaseLoginModel using the three
 * providers. The static newInstance gives a bare instance with none of these fields set.
 */
package io.zaltevia.app.login.viewmodel.region;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;

import io.zaltevia.app.login.base.BaseLoginModel_MembersInjector;
import io.zaltevia.app.login.http.LoginApi;
import io.zaltevia.lib.basic.api.ApiBase;

import javax.inject.Provider;

public final class RegionListModel_Factory implements Factory<RegionListModel> {
  /**
   * Providers are stored, not resolved, so nothing is fetched until get is called.
   */
  private final Provider<LoginApi> apiProvider;

  private final Provider<ApiBase> mBaseApiProvider;

  private final Provider<AppCompatActivity> activityProvider;

  public RegionListModel_Factory(
      Provider<LoginApi> apiProvider,
      Provider<ApiBase> mBaseApiProvider,
      Provider<AppCompatActivity> activityProvider) {
    this.apiProvider = apiProvider;
    this.mBaseApiProvider = mBaseApiProvider;
    this.activityProvider = activityProvider;
  }

  public static RegionListModel_Factory create(
      Provider<LoginApi> apiProvider,
      Provider<ApiBase> mBaseApiProvider,
      Provider<AppCompatActivity> activityProvider) {
    return new RegionListModel_Factory(apiProvider, mBaseApiProvider, activityProvider);
  }

  @Override
  public RegionListModel get() {
    // Each get builds a new model and asks each provider once, in the order api, base api,
    // activity.
    RegionListModel instance = newInstance();
    BaseLoginModel_MembersInjector.injectApi(instance, apiProvider.get());
    BaseLoginModel_MembersInjector.injectMBaseApi(instance, mBaseApiProvider.get());
    BaseLoginModel_MembersInjector.injectActivity(instance, activityProvider.get());
    return instance;
  }

  public static RegionListModel newInstance() {
    return new RegionListModel();
  }
}
