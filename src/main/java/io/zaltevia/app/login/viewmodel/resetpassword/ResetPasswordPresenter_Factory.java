/*
 * Builds ResetPasswordPresenter instances: get calls newInstance, then fills five base-presenter
 * fields from the held providers in a fixed order and returns the instance. Gson, the Geetest
 * helper, the model and the phone info are fetched at once, while the Geetest config is wrapped
 * with DoubleCheck.lazy so it is only resolved when first used. The static create and newInstance
 * let callers build the factory or an unfilled presenter on their own.
 */
package io.zaltevia.app.login.viewmodel.resetpassword;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import io.zaltevia.app.login.base.BaseLoginPresenter_MembersInjector;
import io.zaltevia.app.login.entity.PhoneNumInfoEntity;

import javax.inject.Provider;

public final class ResetPasswordPresenter_Factory implements Factory<ResetPasswordPresenter> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<GT3GeetestUtils> gt3GeetestUtilsProvider;

  private final Provider<ResetPasswordModel> mModelProvider;

  private final Provider<PhoneNumInfoEntity> phoneNumInfoProvider;

  private final Provider<GT3ConfigBean> gt3ConfigProvider;

  public ResetPasswordPresenter_Factory(Provider<Gson> mGsonProvider,
      Provider<GT3GeetestUtils> gt3GeetestUtilsProvider,
      Provider<ResetPasswordModel> mModelProvider,
      Provider<PhoneNumInfoEntity> phoneNumInfoProvider,
      Provider<GT3ConfigBean> gt3ConfigProvider) {
    this.mGsonProvider = mGsonProvider;
    this.gt3GeetestUtilsProvider = gt3GeetestUtilsProvider;
    this.mModelProvider = mModelProvider;
    this.phoneNumInfoProvider = phoneNumInfoProvider;
    this.gt3ConfigProvider = gt3ConfigProvider;
  }

  @Override
  public ResetPasswordPresenter get() {
    // An instance from newInstance alone has no model or Geetest helper, so its request methods
    // and Geetest callbacks need these injections first.
    ResetPasswordPresenter instance = newInstance();
    BaseLoginPresenter_MembersInjector.injectMGson(instance, mGsonProvider.get());
    BaseLoginPresenter_MembersInjector.injectGt3GeetestUtils(instance, gt3GeetestUtilsProvider.get());
    BaseLoginPresenter_MembersInjector.injectMModel(instance, mModelProvider.get());
    BaseLoginPresenter_MembersInjector.injectPhoneNumInfo(instance, phoneNumInfoProvider.get());
    // DoubleCheck.lazy resolves the provider at most once per wrapper, so each presenter keeps the
    // one config it first obtains.
    BaseLoginPresenter_MembersInjector.injectGt3Config(instance, DoubleCheck.lazy(gt3ConfigProvider));
    return instance;
  }

  public static ResetPasswordPresenter_Factory create(Provider<Gson> mGsonProvider,
      Provider<GT3GeetestUtils> gt3GeetestUtilsProvider,
      Provider<ResetPasswordModel> mModelProvider,
      Provider<PhoneNumInfoEntity> phoneNumInfoProvider,
      Provider<GT3ConfigBean> gt3ConfigProvider) {
    return new ResetPasswordPresenter_Factory(mGsonProvider, gt3GeetestUtilsProvider, mModelProvider, phoneNumInfoProvider, gt3ConfigProvider);
  }

  public static ResetPasswordPresenter newInstance() {
    return new ResetPasswordPresenter();
  }
}
