/*
 * Supplies RegionListPresenter instances: get builds one with the no-argument constructor and sets
 * the five fields it inherits from BaseLoginPresenter, namely Gson, the GT3 utilities, the model,
 * the phone number info and the GT3 config. The first four are fetched at once; the config is
 * passed as a Lazy, so its provider is only asked when that Lazy is first read.
 */
package io.zaltevia.app.login.viewmodel.region;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import io.zaltevia.app.login.base.BaseLoginPresenter_MembersInjector;
import io.zaltevia.app.login.entity.PhoneNumInfoEntity;

import javax.inject.Provider;

public final class RegionListPresenter_Factory implements Factory<RegionListPresenter> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<GT3GeetestUtils> gt3GeetestUtilsProvider;

  /**
   * Source of the presenter's model, whose getInitRegionList backs the presenter's only method of
   * its own.
   */
  private final Provider<RegionListModel> mModelProvider;

  private final Provider<PhoneNumInfoEntity> phoneNumInfoProvider;

  private final Provider<GT3ConfigBean> gt3ConfigProvider;

  public RegionListPresenter_Factory(
      Provider<Gson> mGsonProvider,
      Provider<GT3GeetestUtils> gt3GeetestUtilsProvider,
      Provider<RegionListModel> mModelProvider,
      Provider<PhoneNumInfoEntity> phoneNumInfoProvider,
      Provider<GT3ConfigBean> gt3ConfigProvider) {
    this.mGsonProvider = mGsonProvider;
    this.gt3GeetestUtilsProvider = gt3GeetestUtilsProvider;
    this.mModelProvider = mModelProvider;
    this.phoneNumInfoProvider = phoneNumInfoProvider;
    this.gt3ConfigProvider = gt3ConfigProvider;
  }

  public static RegionListPresenter_Factory create(
      Provider<Gson> mGsonProvider,
      Provider<GT3GeetestUtils> gt3GeetestUtilsProvider,
      Provider<RegionListModel> mModelProvider,
      Provider<PhoneNumInfoEntity> phoneNumInfoProvider,
      Provider<GT3ConfigBean> gt3ConfigProvider) {
    return new RegionListPresenter_Factory(mGsonProvider, gt3GeetestUtilsProvider, mModelProvider, phoneNumInfoProvider, gt3ConfigProvider);
  }

  @Override
  public RegionListPresenter get() {
    RegionListPresenter instance = newInstance();
    BaseLoginPresenter_MembersInjector.injectMGson(instance, mGsonProvider.get());
    BaseLoginPresenter_MembersInjector.injectGt3GeetestUtils(instance, gt3GeetestUtilsProvider.get());
    BaseLoginPresenter_MembersInjector.injectMModel(instance, mModelProvider.get());
    BaseLoginPresenter_MembersInjector.injectPhoneNumInfo(instance, phoneNumInfoProvider.get());
    // DoubleCheck.lazy wraps the provider in a Lazy that calls it on the first get and returns the
    // same GT3ConfigBean on later gets, from any thread.
    BaseLoginPresenter_MembersInjector.injectGt3Config(instance, DoubleCheck.lazy(gt3ConfigProvider));
    return instance;
  }

  public static RegionListPresenter newInstance() {
    return new RegionListPresenter();
  }
}
