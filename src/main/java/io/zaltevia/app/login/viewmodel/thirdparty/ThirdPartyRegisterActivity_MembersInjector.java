/*
 * Sets the activity's injected fields from two providers. On each call, injectMembers takes one
 * presenter and one RxPermissions from them, stores the presenter through the base activity's
 * injector and then sets mPermissions. init calls its component's inject before touching either
 * field.
 */
package io.zaltevia.app.login.viewmodel.thirdparty;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import io.zaltevia.lib.basic.base.activity.BaseDataBindingActivity_MembersInjector;

import javax.inject.Provider;

public final class ThirdPartyRegisterActivity_MembersInjector implements MembersInjector<ThirdPartyRegisterActivity> {
  private final Provider<ThirdPartyPresenter> mPresenterProvider;

  private final Provider<RxPermissions> mPermissionsProvider;

  public ThirdPartyRegisterActivity_MembersInjector(
      Provider<ThirdPartyPresenter> mPresenterProvider,
      Provider<RxPermissions> mPermissionsProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mPermissionsProvider = mPermissionsProvider;
  }

  public static MembersInjector<ThirdPartyRegisterActivity> create(
      Provider<ThirdPartyPresenter> mPresenterProvider,
      Provider<RxPermissions> mPermissionsProvider) {
    return new ThirdPartyRegisterActivity_MembersInjector(mPresenterProvider, mPermissionsProvider);
  }

  @Override
  public void injectMembers(ThirdPartyRegisterActivity instance) {
    // The presenter is set through the base activity's static injector, before mPermissions.
    BaseDataBindingActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectMPermissions(instance, mPermissionsProvider.get());
  }

  /**
   * Static, so it can set the public field directly; the annotation names the field it fills.
   */
  @InjectedFieldSignature("io.zaltevia.app.login.viewmodel.thirdparty.ThirdPartyRegisterActivity.mPermissions")
  public static void injectMPermissions(ThirdPartyRegisterActivity instance,
      RxPermissions mPermissions) {
    instance.mPermissions = mPermissions;
  }
}
