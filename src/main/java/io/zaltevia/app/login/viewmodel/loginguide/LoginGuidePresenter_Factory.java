/*
 * Builds LoginGuidePresenter instances for Dagger from six stored providers, one per injected
 * dependency. create and the constructor only store the providers and call none of them. Each
 * get() call makes a new presenter, then fills it in a fixed order: the five base-presenter fields
 * first, then ixreNixEntity, using the same static methods that the members injector uses.
 */
package io.zaltevia.app.login.viewmodel.loginguide;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import io.zaltevia.app.login.base.BaseLoginPresenter_MembersInjector;
import io.zaltevia.app.login.entity.PhoneNumInfoEntity;
import io.zaltevia.app.login.entity.IxreNixEntity;

import javax.inject.Provider;

/**
 * Dagger factory. It builds a LoginGuidePresenter with the no-argument constructor, then fills the
 * base presenter's fields and ixreNixEntity.
 */
public final class LoginGuidePresenter_Factory implements Factory<LoginGuidePresenter> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<GT3GeetestUtils> gt3GeetestUtilsProvider;

  private final Provider<LoginGuideModel> mModelProvider;

  private final Provider<PhoneNumInfoEntity> phoneNumInfoProvider;

  private final Provider<GT3ConfigBean> gt3ConfigProvider;

  private final Provider<IxreNixEntity> ixreNixEntityProvider;

  public LoginGuidePresenter_Factory(
      Provider<Gson> mGsonProvider,
      Provider<GT3GeetestUtils> gt3GeetestUtilsProvider,
      Provider<LoginGuideModel> mModelProvider,
      Provider<PhoneNumInfoEntity> phoneNumInfoProvider,
      Provider<GT3ConfigBean> gt3ConfigProvider,
      Provider<IxreNixEntity> ixreNixEntityProvider) {
    this.mGsonProvider = mGsonProvider;
    this.gt3GeetestUtilsProvider = gt3GeetestUtilsProvider;
    this.mModelProvider = mModelProvider;
    this.phoneNumInfoProvider = phoneNumInfoProvider;
    this.gt3ConfigProvider = gt3ConfigProvider;
    this.ixreNixEntityProvider = ixreNixEntityProvider;
  }

  @Override
  public LoginGuidePresenter get() {
    // Every provider is called again on each get(), so whether the returned dependencies are
    // shared is up to the providers. The presenter itself is always new.
    LoginGuidePresenter instance = newInstance();
    BaseLoginPresenter_MembersInjector.injectMGson(instance, mGsonProvider.get());
    BaseLoginPresenter_MembersInjector.injectGt3GeetestUtils(instance, gt3GeetestUtilsProvider.get());
    BaseLoginPresenter_MembersInjector.injectMModel(instance, mModelProvider.get());
    BaseLoginPresenter_MembersInjector.injectPhoneNumInfo(instance, phoneNumInfoProvider.get());
    // The GT3ConfigBean provider is not called here. DoubleCheck.lazy calls it on the first
    // Lazy.get() and caches the result for this presenter.
    BaseLoginPresenter_MembersInjector.injectGt3Config(instance, DoubleCheck.lazy(gt3ConfigProvider));
    LoginGuidePresenter_MembersInjector.injectIxreNixEntity(instance, ixreNixEntityProvider.get());
    return instance;
  }

  public static LoginGuidePresenter_Factory create(
      Provider<Gson> mGsonProvider,
      Provider<GT3GeetestUtils> gt3GeetestUtilsProvider,
      Provider<LoginGuideModel> mModelProvider,
      Provider<PhoneNumInfoEntity> phoneNumInfoProvider,
      Provider<GT3ConfigBean> gt3ConfigProvider,
      Provider<IxreNixEntity> ixreNixEntityProvider) {
    return new LoginGuidePresenter_Factory(mGsonProvider, gt3GeetestUtilsProvider, mModelProvider, phoneNumInfoProvider, gt3ConfigProvider, ixreNixEntityProvider);
  }

  /**
   * Constructs without any injection, so every injected field stays null until the inject methods
   * run.
   */
  public static LoginGuidePresenter newInstance() {
    return new LoginGuidePresenter();
  }
}
