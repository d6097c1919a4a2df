/*
 * Dagger MembersInjector that fills the five BaseLoginPresenter fields of an existing
 * RegisterGuidePresenter. It uses the same order and providers as the presenter's factory. Gson,
 * the GT3 utils, the model and the phone-number info are fetched at injection time. The GT3 config
 * is handed over as a Lazy that builds it once and keeps it. create() returns the injector through
 * the MembersInjector interface.
 */
package io.zaltevia.app.login.viewmodel.registerguide;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import io.zaltevia.app.login.base.BaseLoginPresenter_MembersInjector;
import io.zaltevia.app.login.entity.PhoneNumInfoEntity;

import javax.inject.Provider;

public final class RegisterGuidePresenter_MembersInjector implements MembersInjector<RegisterGuidePresenter> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<GT3GeetestUtils> gt3GeetestUtilsProvider;

  private final Provider<RegisterGuideModel> mModelProvider;

  private final Provider<PhoneNumInfoEntity> phoneNumInfoProvider;

  private final Provider<GT3ConfigBean> gt3ConfigProvider;

  public RegisterGuidePresenter_MembersInjector(
      Provider<Gson> mGsonProvider,
      Provider<GT3GeetestUtils> gt3GeetestUtilsProvider,
      Provider<RegisterGuideModel> mModelProvider,
      Provider<PhoneNumInfoEntity> phoneNumInfoProvider,
      Provider<GT3ConfigBean> gt3ConfigProvider) {
    this.mGsonProvider = mGsonProvider;
    this.gt3GeetestUtilsProvider = gt3GeetestUtilsProvider;
    this.mModelProvider = mModelProvider;
    this.phoneNumInfoProvider = phoneNumInfoProvider;
    this.gt3ConfigProvider = gt3ConfigProvider;
  }

  public static MembersInjector<RegisterGuidePresenter> create(
      Provider<Gson> mGsonProvider,
      Provider<GT3GeetestUtils> gt3GeetestUtilsProvider,
      Provider<RegisterGuideModel> mModelProvider,
      Provider<PhoneNumInfoEntity> phoneNumInfoProvider,
      Provider<GT3ConfigBean> gt3ConfigProvider) {
    return new RegisterGuidePresenter_MembersInjector(mGsonProvider, gt3GeetestUtilsProvider, mModelProvider, phoneNumInfoProvider, gt3ConfigProvider);
  }

  @Override
  public void injectMembers(RegisterGuidePresenter instance) {
    BaseLoginPresenter_MembersInjector.injectMGson(instance, mGsonProvider.get());
    BaseLoginPresenter_MembersInjector.injectGt3GeetestUtils(instance, gt3GeetestUtilsProvider.get());
    // Each call asks the model provider again, so injecting twice can give the presenter a
    // different RegisterGuideModel unless that provider is scoped.
    BaseLoginPresenter_MembersInjector.injectMModel(instance, mModelProvider.get());
    BaseLoginPresenter_MembersInjector.injectPhoneNumInfo(instance, phoneNumInfoProvider.get());
    // A new Lazy is made on every injection, so calling injectMembers again drops any GT3 config
    // the previous Lazy had already built.
    BaseLoginPresenter_MembersInjector.injectGt3Config(instance, DoubleCheck.lazy(gt3ConfigProvider));
  }
}
