/*
 * Fills the injected fields of a LoginActivity from two providers. The presenter goes through the
 * base activity's injector, and mPermissions is written directly. The constructor and create only
 * store the providers.
 */
package io.zaltevia.app.login.viewmodel.login;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import io.zaltevia.lib.basic.base.activity.BaseDataBindingActivity_MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<LoginPresenter> mPresenterProvider;

  private final Provider<RxPermissions> mPermissionsProvider;

  public LoginActivity_MembersInjector(Provider<LoginPresenter> mPresenterProvider,
      Provider<RxPermissions> mPermissionsProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mPermissionsProvider = mPermissionsProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<LoginPresenter> mPresenterProvider,
      Provider<RxPermissions> mPermissionsProvider) {
    return new LoginActivity_MembersInjector(mPresenterProvider, mPermissionsProvider);
  }

  @InjectedFieldSignature("io.zaltevia.app.login.viewmodel.login.LoginActivity.mPermissions")
  public static void injectMPermissions(LoginActivity instance, RxPermissions mPermissions) {
    // This is a direct field write, so mPermissions must not be private to LoginActivity.
    instance.mPermissions = mPermissions;
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // The presenter is set before the permissions. Each call reads each provider once, so the
    // provider's scope decides whether instances are shared.
    BaseDataBindingActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectMPermissions(instance, mPermissionsProvider.get());
  }
}
