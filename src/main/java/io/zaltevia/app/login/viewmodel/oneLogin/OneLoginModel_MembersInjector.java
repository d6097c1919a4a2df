/*
 * Sets the api field of an existing OneLoginModel for Dagger. injectMembers asks the provider for
 * a LoginApi on each call and passes it to the static injectApi. OneLoginModel_Factory also calls
 * injectApi directly after construction.
 */
package io.zaltevia.app.login.viewmodel.oneLogin;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import io.zaltevia.app.login.http.LoginApi;

import javax.inject.Provider;

public final class OneLoginModel_MembersInjector implements MembersInjector<OneLoginModel> {
  private final Provider<LoginApi> apiProvider;

  public OneLoginModel_MembersInjector(Provider<LoginApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<OneLoginModel> create(Provider<LoginApi> apiProvider) {
    return new OneLoginModel_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(OneLoginModel instance) {
    injectApi(instance, apiProvider.get());
  }

  @InjectedFieldSignature("io.zaltevia.app.login.viewmodel.oneLogin.OneLoginModel.api")
  public static void injectApi(OneLoginModel instance, LoginApi api) {
    // A direct field write from another class, so api has to stay non-private for this to compile.
    instance.api = api;
  }
}
