/*
 * Fills RegisterGuideActivity's injected fields from two providers. injectMembers sets the
 * presenter through the base activity's injector and then sets the RxPermissions field. create and
 * the constructor only store the providers, and each injectMembers call asks them for instances
 * again.
 */
package io.zaltevia.app.login.viewmodel.registerguide;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import io.zaltevia.lib.basic.base.activity.BaseDataBindingActivity_MembersInjector;

import javax.inject.Provider;

public final class RegisterGuideActivity_MembersInjector implements MembersInjector<RegisterGuideActivity> {
  private final Provider<RegisterGuidePresenter> mPresenterProvider;

  private final Provider<RxPermissions> mPermissionsProvider;

  public RegisterGuideActivity_MembersInjector(
      Provider<RegisterGuidePresenter> mPresenterProvider,
      Provider<RxPermissions> mPermissionsProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mPermissionsProvider = mPermissionsProvider;
  }

  public static MembersInjector<RegisterGuideActivity> create(
      Provider<RegisterGuidePresenter> mPresenterProvider,
      Provider<RxPermissions> mPermissionsProvider) {
    return new RegisterGuideActivity_MembersInjector(mPresenterProvider, mPermissionsProvider);
  }

  /**
   * Static setter for the permissions field alone; the annotation names the field it fills.
   */
  @InjectedFieldSignature("io.zaltevia.app.login.viewmodel.registerguide.RegisterGuideActivity.mPermissions")
  public static void injectMPermissions(
      RegisterGuideActivity instance, RxPermissions mPermissions) {
    instance.mPermissions = mPermissions;
  }

  @Override
  public void injectMembers(RegisterGuideActivity instance) {
    // Presenter first, then permissions; RegisterGuideActivity.init runs injection before anything
    // reads mPresenter.
    BaseDataBindingActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectMPermissions(instance, mPermissionsProvider.get());
  }
}
