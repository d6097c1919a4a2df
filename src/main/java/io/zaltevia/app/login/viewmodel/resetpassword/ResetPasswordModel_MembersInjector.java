/*
 * Fills the base-model fields of a ResetPasswordModel that was constructed elsewhere, in the same
 * order and from the same three kinds of provider as the model factory. The constructor only
 * stores the providers, and nothing is fetched from them until injectMembers is called.
 */
package io.zaltevia.app.login.viewmodel.resetpassword;

import androidx.appcompat.app.AppCompatActivity;

import dagger.MembersInjector;

import io.zaltevia.app.login.base.BaseLoginModel_MembersInjector;
import io.zaltevia.app.login.http.LoginApi;
import io.zaltevia.lib.basic.api.ApiBase;

import javax.inject.Provider;

public final class ResetPasswordModel_MembersInjector
    implements MembersInjector<ResetPasswordModel> {
  private final Provider<LoginApi> apiProvider;

  private final Provider<ApiBase> mBaseApiProvider;

  private final Provider<AppCompatActivity> activityProvider;

  public ResetPasswordModel_MembersInjector(Provider<LoginApi> apiProvider,
      Provider<ApiBase> mBaseApiProvider, Provider<AppCompatActivity> activityProvider) {
    this.apiProvider = apiProvider;
    this.mBaseApiProvider = mBaseApiProvider;
    this.activityProvider = activityProvider;
  }

  public static MembersInjector<ResetPasswordModel> create(Provider<LoginApi> apiProvider,
      Provider<ApiBase> mBaseApiProvider, Provider<AppCompatActivity> activityProvider) {
    return new ResetPasswordModel_MembersInjector(apiProvider, mBaseApiProvider, activityProvider);
  }

  @Override
  public void injectMembers(ResetPasswordModel instance) {
    // Each call asks every provider again, so an instance filled twice may receive new objects
    // unless the providers return shared ones.
    BaseLoginModel_MembersInjector.injectApi(instance, apiProvider.get());
    BaseLoginModel_MembersInjector.injectMBaseApi(instance, mBaseApiProvider.get());
    BaseLoginModel_MembersInjector.injectActivity(instance, activityProvider.get());
  }
}
