/*
 * Dagger factory for RegisterGuidePresenter. get() builds the presenter with its empty
 * constructor, then injects five BaseLoginPresenter fields from the providers given at
 * construction. Four fields get a value pulled at once. The GT3 config gets a Lazy instead, so its
 * provider is called only when the presenter first asks for it, and that value is then reused. The
 * model provider here supplies the mModel that getAllPopupConfigs uses.
 */
package io.zaltevia.app.login.viewmodel.registerguide;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import io.zaltevia.app.login.base.BaseLoginPresenter_MembersInjector;
import io.zaltevia.app.login.entity.PhoneNumInfoEntity;

import javax.inject.Provider;

public final class RegisterGuidePresenter_Factory implements Factory<RegisterGuidePresenter> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<GT3GeetestUtils> gt3GeetestUtilsProvider;

  private final Provider<RegisterGuideModel> mModelProvider;

  private final Provider<PhoneNumInfoEntity> phoneNumInfoProvider;

  private final Provider<GT3ConfigBean> gt3ConfigProvider;

  public RegisterGuidePresenter_Factory(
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

  @Override
  public RegisterGuidePresenter get() {
    RegisterGuidePresenter instance = newInstance();
    BaseLoginPresenter_MembersInjector.injectMGson(instance, mGsonProvider.get());
    BaseLoginPresenter_MembersInjector.injectGt3GeetestUtils(instance, gt3GeetestUtilsProvider.get());
    // getAllPopupConfigs calls mModel, so this injection must happen before that method is used.
    BaseLoginPresenter_MembersInjector.injectMModel(instance, mModelProvider.get());
    BaseLoginPresenter_MembersInjector.injectPhoneNumInfo(instance, phoneNumInfoProvider.get());
    // DoubleCheck.lazy builds the GT3 config on first access and keeps it; each get() makes a new
    // Lazy, so the cached value belongs to one presenter.
    BaseLoginPresenter_MembersInjector.injectGt3Config(instance, DoubleCheck.lazy(gt3ConfigProvider));
    return instance;
  }

  public static RegisterGuidePresenter_Factory create(
      Provider<Gson> mGsonProvider,
      Provider<GT3GeetestUtils> gt3GeetestUtilsProvider,
      Provider<RegisterGuideModel> mModelProvider,
      Provider<PhoneNumInfoEntity> phoneNumInfoProvider,
      Provider<GT3ConfigBean> gt3ConfigProvider) {
    return new RegisterGuidePresenter_Factory(mGsonProvider, gt3GeetestUtilsProvider, mModelProvider, phoneNumInfoProvider, gt3ConfigProvider);
  }

  /**
   * Returns a presenter with no fields injected; its members must be filled separately, for
   * example with RegisterGuidePresenter_MembersInjector.
   */
  public static RegisterGuidePresenter newInstance() {
    return new RegisterGuidePresenter();
  }
}
