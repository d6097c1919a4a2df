/*
 * Builds OneLoginModel instances for Dagger. get calls the no-argument constructor, then sets api
 * from the provider through OneLoginModel_MembersInjector.injectApi, so the returned model can
 * issue requests at once. create and newInstance are static entry points to the same steps.
 */
package io.zaltevia.app.login.viewmodel.oneLogin;

import dagger.internal.Factory;

import io.zaltevia.app.login.http.LoginApi;

import javax.inject.Provider;

public final class OneLoginModel_Factory implements Factory<OneLoginModel> {
  private final Provider<LoginApi> apiProvider;

  public OneLoginModel_Factory(Provider<LoginApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public OneLoginModel get() {
    OneLoginModel instance = newInstance();
    OneLoginModel_MembersInjector.injectApi(instance, apiProvider.get());
    return instance;
  }

  public static OneLoginModel_Factory create(Provider<LoginApi> apiProvider) {
    return new OneLoginModel_Factory(apiProvider);
  }

  public static OneLoginModel newInstance() {
    return new OneLoginModel();
  }
}
