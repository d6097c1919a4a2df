/*
 * Builds LoginPresenter for dependency injection: get() calls the no-arg constructor, then fills
 * the base-class fields through BaseLoginPresenter_MembersInjector and the two own fields through
 * LoginPresenter_MembersInjector. One provider per injected dependency is held and consulted on
 * every get() call.
 */
package io.zaltevia.app.login.viewmodel.login;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import io.zaltevia.app.login.base.BaseLoginPresenter_MembersInjector;
import io.zaltevia.app.login.entity.LoginInfo;
import io.zaltevia.app.login.entity.PhoneNumInfoEntity;
import io.zaltevia.app.login.entity.IxreNixEntity;

import javax.inject.Provider;

/**
 * Provider order in the constructor and create must match the generated call sites that build this
 * factory.
 */
public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<GT3GeetestUtils> gt3GeetestUtilsProvider;

  private final Provider<LoginModel> mModelProvider;

  private final Provider<PhoneNumInfoEntity> phoneNumInfoProvider;

  private final Provider<GT3ConfigBean> gt3ConfigProvider;

  private final Provider<IxreNixEntity> ixreNixEntityProvider;

  private final Provider<LoginInfo> loginInfoProvider;

  public LoginPresenter_Factory(
      Provider<Gson> mGsonProvider,
      Provider<GT3GeetestUtils> gt3GeetestUtilsProvider,
      Provider<LoginModel> mModelProvider,
      Provider<PhoneNumInfoEntity> phoneNumInfoProvider,
      Provider<GT3ConfigBean> gt3ConfigProvider,
      Provider<IxreNixEntity> ixreNixEntityProvider,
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
   * Same as the constructor.
   */
  public static LoginPresenter_Factory create(
      Provider<Gson> mGsonProvider,
      Provider<GT3GeetestUtils> gt3GeetestUtilsProvider,
      Provider<LoginModel> mModelProvider,
      Provider<PhoneNumInfoEntity> phoneNumInfoProvider,
      Provider<GT3ConfigBean> gt3ConfigProvider,
      Provider<IxreNixEntity> ixreNixEntityProvider,
      Provider<LoginInfo> loginInfoProvider) {
    return new LoginPresenter_Factory(
        mGsonProvider,
        gt3GeetestUtilsProvider,
        mModelProvider,
        phoneNumInfoProvider,
        gt3ConfigProvider,
        ixreNixEntityProvider,
        loginInfoProvider);
  }

  /**
   * Returns an uninjected presenter; its fields stay null until the member injectors run.
   */
  public static LoginPresenter newInstance() {
    return new LoginPresenter();
  }

  /**
   * Each call builds a new presenter and calls each provider again, except GT3ConfigBean, which is
   * wrapped by DoubleCheck.lazy so its provider is called only on first use and the value is
   * cached for that instance.
   */
  @Override
  public LoginPresenter get() {
    LoginPresenter instance = newInstance();
    BaseLoginPresenter_MembersInjector.injectMGson(instance, mGsonProvider.get());
    BaseLoginPresenter_MembersInjector.injectGt3GeetestUtils(instance, gt3GeetestUtilsProvider.get());
    BaseLoginPresenter_MembersInjector.injectMModel(instance, mModelProvider.get());
    BaseLoginPresenter_MembersInjector.injectPhoneNumInfo(instance, phoneNumInfoProvider.get());
    BaseLoginPresenter_MembersInjector.injectGt3Config(instance, DoubleCheck.lazy(gt3ConfigProvider));
    LoginPresenter_MembersInjector.injectIxreNixEntity(instance, ixreNixEntityProvider.get());
    LoginPresenter_MembersInjector.injectLoginInfo(instance, loginInfoProvider.get());
    return instance;
  }
}
