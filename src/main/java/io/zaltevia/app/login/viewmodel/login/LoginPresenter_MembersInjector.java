/*
 * Fills the injectable fields of an existing LoginPresenter from seven providers. injectMembers
 * first sets five fields inherited from the base login presenter through
 * BaseLoginPresenter_MembersInjector, then sets the presenter's own IxreNixEntity and LoginInfo
 * fields through the two static helpers here. Six values are fetched from their providers at
 * injection time. The GT3ConfigBean is instead wrapped with DoubleCheck.lazy, so the config is
 * created only when the presenter first reads it and is then reused. Call injectMembers once,
 * after the presenter is constructed and before any of these fields is read.
 */
package io.zaltevia.app.login.viewmodel.login;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;

import io.zaltevia.app.login.base.BaseLoginPresenter_MembersInjector;
import io.zaltevia.app.login.entity.LoginInfo;
import io.zaltevia.app.login.entity.PhoneNumInfoEntity;
import io.zaltevia.app.login.entity.IxreNixEntity;

import javax.inject.Provider;

public final class LoginPresenter_MembersInjector implements MembersInjector<LoginPresenter> {
  /**
   * One provider for each injected field; they are held unchanged and queried only inside
   * injectMembers.
   */
  private final Provider<Gson> mGsonProvider;

  private final Provider<GT3GeetestUtils> gt3GeetestUtilsProvider;

  private final Provider<LoginModel> mModelProvider;

  private final Provider<PhoneNumInfoEntity> phoneNumInfoProvider;

  private final Provider<GT3ConfigBean> gt3ConfigProvider;

  private final Provider<IxreNixEntity> ixreNixEntityProvider;

  private final Provider<LoginInfo> loginInfoProvider;

  public LoginPresenter_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<GT3GeetestUtils> gt3GeetestUtilsProvider, Provider<LoginModel> mModelProvider,
      Provider<PhoneNumInfoEntity> phoneNumInfoProvider,
      Provider<GT3ConfigBean> gt3ConfigProvider, Provider<IxreNixEntity> ixreNixEntityProvider,
      Provider<LoginInfo> loginInfoProvider) {
    this.mGsonProvider = mGsonProvider;
    this.gt3GeetestUtilsProvider = gt3GeetestUtilsProvider;
    this.mModelProvider = mModelProvider;
    this.phoneNumInfoProvider = phoneNumInfoProvider;
    this.gt3ConfigProvider = gt3ConfigProvider;
    this.ixreNixEntityProvider = ixreNixEntityProvider;
    this.loginInfoProvider = loginInfoProvider;
  }

  /**
   * Static entry point that only forwards the seven providers to the constructor, in the same
   * order.
   */
  public static MembersInjector<LoginPresenter> create(Provider<Gson> mGsonProvider,
      Provider<GT3GeetestUtils> gt3GeetestUtilsProvider, Provider<LoginModel> mModelProvider,
      Provider<PhoneNumInfoEntity> phoneNumInfoProvider,
      Provider<GT3ConfigBean> gt3ConfigProvider, Provider<IxreNixEntity> ixreNixEntityProvider,
      Provider<LoginInfo> loginInfoProvider) {
    return new LoginPresenter_MembersInjector(mGsonProvider, gt3GeetestUtilsProvider, mModelProvider, phoneNumInfoProvider, gt3ConfigProvider, ixreNixEntityProvider, loginInfoProvider);
  }

  /**
   * Writes the field directly, so LoginPresenter.loginInfo must stay non-private and
   * LoginPresenter must stay in this package.
   */
  @InjectedFieldSignature("io.zaltevia.app.login.viewmodel.login.LoginPresenter.loginInfo")
  public static void injectLoginInfo(LoginPresenter instance, LoginInfo loginInfo) {
    instance.loginInfo = loginInfo;
  }

  @InjectedFieldSignature("io.zaltevia.app.login.viewmodel.login.LoginPresenter.ixreNixEntity")
  public static void injectIxreNixEntity(LoginPresenter instance, IxreNixEntity ixreNixEntity) {
    instance.ixreNixEntity = ixreNixEntity;
  }

  /**
   * The order matters only to the extent that inherited fields are set before the subclass's own
   * fields; each provider's get may return a new or shared object depending on how it is bound.
   */
  @Override
  public void injectMembers(LoginPresenter instance) {
    BaseLoginPresenter_MembersInjector.injectMGson(instance, mGsonProvider.get());
    BaseLoginPresenter_MembersInjector.injectGt3GeetestUtils(instance, gt3GeetestUtilsProvider.get());
    BaseLoginPresenter_MembersInjector.injectMModel(instance, mModelProvider.get());
    BaseLoginPresenter_MembersInjector.injectPhoneNumInfo(instance, phoneNumInfoProvider.get());
    // Passing a Lazy rather than a value defers building the GT3ConfigBean until first use, and
    // DoubleCheck keeps that first result for every later call.
    BaseLoginPresenter_MembersInjector.injectGt3Config(instance, DoubleCheck.lazy(gt3ConfigProvider));
    injectIxreNixEntity(instance, ixreNixEntityProvider.get());
    injectLoginInfo(instance, loginInfoProvider.get());
  }
}
