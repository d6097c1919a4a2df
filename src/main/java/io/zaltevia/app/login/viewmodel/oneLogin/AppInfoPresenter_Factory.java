/*
 * Builds AppInfoPresenter instances for Dagger. get calls the no-argument constructor, then fills
 * mModel from the provider through AppInfoPresenter_MembersInjector.injectMModel. Every returned
 * presenter is therefore ready for onRequestAppInfo.
 */
package io.zaltevia.app.login.viewmodel.oneLogin;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppInfoPresenter_Factory implements Factory<AppInfoPresenter> {
  private final Provider<OneLoginModel> mModelProvider;

  public AppInfoPresenter_Factory(Provider<OneLoginModel> mModelProvider) {
    this.mModelProvider = mModelProvider;
  }

  @Override
  public AppInfoPresenter get() {
    // The constructor leaves mModel null, so the injection on the next line must happen before the
    // instance is handed out.
    AppInfoPresenter instance = newInstance();
    AppInfoPresenter_MembersInjector.injectMModel(instance, mModelProvider.get());
    return instance;
  }

  public static AppInfoPresenter_Factory create(Provider<OneLoginModel> mModelProvider) {
    return new AppInfoPresenter_Factory(mModelProvider);
  }

  public static AppInfoPresenter newInstance() {
    return new AppInfoPresenter();
  }
}
