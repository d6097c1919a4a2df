/*
 * Sets the api, base api and activity fields that RegionListModel inherits from BaseLoginModel on
 * an instance that already exists, using the same three providers as RegionListModel_Factory.
 * create only wraps the providers; each injectMembers call fetches new values from all three.
 */
package io.zaltevia.app.login.viewmodel.region;

import androidx.appcompat.app.AppCompatActivity;

import dagger.MembersInjector;

import io.zaltevia.app.login.base.BaseLoginModel_MembersInjector;
import io.zaltevia.app.login.http.LoginApi;
import io.zaltevia.lib.basic.api.ApiBase;

import javax.inject.Provider;

public final class RegionListModel_MembersInjector implements MembersInjector<RegionListModel> {
  private final Provider<LoginApi> apiProvider;

  private final Provider<ApiBase> mBaseApiProvider;

  private final Provider<AppCompatActivity> activityProvider;

  public RegionListModel_MembersInjector(
      Provider<LoginApi> apiProvider,
      Provider<ApiBase> mBaseApiProvider,
      Provider<AppCompatActivity> activityProvider) {
    this.apiProvider = apiProvider;
    this.mBaseApiProvider = mBaseApiProvider;
    this.activityProvider = activityProvider;
  }

  public static MembersInjector<RegionListModel> create(
      Provider<LoginApi> apiProvider,
      Provider<ApiBase> mBaseApiProvider,
      Provider<AppCompatActivity> activityProvider) {
    return new RegionListModel_MembersInjector(apiProvider, mBaseApiProvider, activityProvider);
  }

  @Override
  public void injectMembers(RegionListModel instance) {
    // Fields are assigned in place and overwrite any earlier values; the instance is neither
    // created nor returned here.
    BaseLoginModel_MembersInjector.injectApi(instance, apiProvider.get());
    BaseLoginModel_MembersInjector.injectMBaseApi(instance, mBaseApiProvider.get());
    BaseLoginModel_MembersInjector.injectActivity(instance, activityProvider.get());
  }
}
