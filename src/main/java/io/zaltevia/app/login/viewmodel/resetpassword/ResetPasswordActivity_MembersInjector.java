/*
 * Fills the injected fields of ResetPasswordActivity: injectMembers takes one presenter and one
 * RxPermissions from the two providers held since construction and writes them into the activity.
 * The presenter goes through the base data-binding activity's injector, while mPermissions is
 * written directly by the static injectMPermissions, which other code can also call on its own.
 */
package io.zaltevia.app.login.viewmodel.resetpassword;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import io.zaltevia.lib.basic.base.activity.BaseDataBindingActivity_MembersInjector;

import javax.inject.Provider;

public final class ResetPasswordActivity_MembersInjector
    implements MembersInjector<ResetPasswordActivity> {
  private final Provider<ResetPasswordPresenter> mPresenterProvider;

  private final Provider<RxPermissions> mPermissionsProvider;

  public ResetPasswordActivity_MembersInjector(
      Provider<ResetPasswordPresenter> mPresenterProvider,
      Provider<RxPermissions> mPermissionsProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mPermissionsProvider = mPermissionsProvider;
  }

  public static MembersInjector<ResetPasswordActivity> create(
      Provider<ResetPasswordPresenter> mPresenterProvider,
      Provider<RxPermissions> mPermissionsProvider) {
    return new ResetPasswordActivity_MembersInjector(mPresenterProvider, mPermissionsProvider);
  }

  @Override
  public void injectMembers(ResetPasswordActivity instance) {
    // The presenter is set before the permissions; each call to injectMembers asks both providers
    // again, so whether instances are shared depends on how the providers are scoped.
    BaseDataBindingActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectMPermissions(instance, mPermissionsProvider.get());
  }

  @InjectedFieldSignature(
      "io.zaltevia.app.login.viewmodel.resetpassword.ResetPasswordActivity.mPermissions")
  public static void injectMPermissions(ResetPasswordActivity instance, RxPermissions mPermissions) {
    instance.mPermissions = mPermissions;
  }
}
