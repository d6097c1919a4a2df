/*
 * Fills a VerifyCodeActivity's injected fields through Dagger's MembersInjector interface.
 * injectMembers takes one value from each provider and writes the presenter through the base
 * activity's injector and the Gson instance into mGson. The providers are queried on every
 * injectMembers call, so their own scoping decides whether instances are shared between
 * activities.
 */
package io.zaltevia.app.login.viewmodel.vertifycode;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import io.zaltevia.lib.basic.base.activity.BaseDataBindingActivity_MembersInjector;

import javax.inject.Provider;

public final class VerifyCodeActivity_MembersInjector implements MembersInjector<VerifyCodeActivity> {
  private final Provider<VerifyCodePresenter> mPresenterProvider;

  private final Provider<Gson> mGsonProvider;

  public VerifyCodeActivity_MembersInjector(Provider<VerifyCodePresenter> mPresenterProvider,
      Provider<Gson> mGsonProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mGsonProvider = mGsonProvider;
  }

  public static MembersInjector<VerifyCodeActivity> create(
      Provider<VerifyCodePresenter> mPresenterProvider, Provider<Gson> mGsonProvider) {
    return new VerifyCodeActivity_MembersInjector(mPresenterProvider, mGsonProvider);
  }

  @Override
  public void injectMembers(VerifyCodeActivity instance) {
    // The presenter field is filled through BaseDataBindingActivity_MembersInjector's static
    // helper rather than assigned here; Gson is written afterwards through injectMGson.
    BaseDataBindingActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectMGson(instance, mGsonProvider.get());
  }

  @InjectedFieldSignature("io.zaltevia.app.login.viewmodel.vertifycode.VerifyCodeActivity.mGson")
  public static void injectMGson(VerifyCodeActivity instance, Gson mGson) {
    instance.mGson = mGson;
  }
}
