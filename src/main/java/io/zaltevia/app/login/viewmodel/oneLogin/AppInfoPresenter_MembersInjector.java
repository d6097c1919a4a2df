/*
 * Performs field injection of OneLoginModel into AppInfoPresenter for Dagger. injectMembers takes
 * a value from the provider on each call and hands it to the static injectMModel.
 * AppInfoPresenter_Factory also calls injectMModel directly after construction.
 */
package io.zaltevia.app.login.viewmodel.oneLogin;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AppInfoPresenter_MembersInjector implements MembersInjector<AppInfoPresenter> {
  private final Provider<OneLoginModel> mModelProvider;

  public AppInfoPresenter_MembersInjector(Provider<OneLoginModel> mModelProvider) {
    this.mModelProvider = mModelProvider;
  }

  public static MembersInjector<AppInfoPresenter> create(
      Provider<OneLoginModel> mModelProvider) {
    return new AppInfoPresenter_MembersInjector(mModelProvider);
  }

  @Override
  public void injectMembers(AppInfoPresenter instance) {
    injectMModel(instance, mModelProvider.get());
  }

  @InjectedFieldSignature("io.zaltevia.app.login.viewmodel.oneLogin.AppInfoPresenter.mModel")
  public static void injectMModel(AppInfoPresenter instance, OneLoginModel mModel) {
    // A direct field write from another class, so mModel has to stay non-private for this to
    // compile.
    instance.mModel = mModel;
  }
}
