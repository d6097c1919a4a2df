/*
 * Sets the five BaseLoginPresenter fields on an existing RegionListPresenter, with the same
 * providers and order as RegionListPresenter_Factory but without creating the instance. Gson, the
 * GT3 utilities, the model and the phone number info are fetched on each injectMembers call, while
 * the config arrives as a Lazy.
 */
package io.zaltevia.app.login.viewmodel.region;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import io.zaltevia.app.login.base.BaseLoginPresenter_MembersInjector;
import io.zaltevia.app.login.entity.PhoneNumInfoEntity;

import javax.inject.Provider;

public final class RegionListPresenter_MembersInjector
    implements MembersInjector<RegionListPresenter> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<GT3GeetestUtils> gt3GeetestUtilsProvider;

  private final Provider<RegionListModel> mModelProvider;

  private final Provider<PhoneNumInfoEntity> phoneNumInfoProvider;

  private final Provider<GT3ConfigBean> gt3ConfigProvider;

  public RegionListPresenter_MembersInjector(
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

  public static MembersInjector<RegionListPresenter> create(
      Provider<Gson> mGsonProvider,
      Provider<GT3GeetestUtils> gt3GeetestUtilsProvider,
      Provider<RegionListModel> mModelProvider,
      Provider<PhoneNumInfoEntity> phoneNumInfoProvider,
      Provider<GT3ConfigBean> gt3ConfigProvider) {
    return new RegionListPresenter_MembersInjector(
        mGsonProvider,
        gt3GeetestUtilsProvider,
        mModelProvider,
        phoneNumInfoProvider,
        gt3ConfigProvider);
  }

  @Override
  public void injectMembers(RegionListPresenter instance) {
    // Each call takes a new value from each provider, so injecting the same presenter twice
    // replaces its model and the other fetched fields.
    BaseLoginPresenter_MembersInjector.injectMGson(instance, mGsonProvider.get());
    BaseLoginPresenter_MembersInjector.injectGt3GeetestUtils(instance, gt3GeetestUtilsProvider.get());
    BaseLoginPresenter_MembersInjector.injectMModel(instance, mModelProvider.get());
    BaseLoginPresenter_MembersInjector.injectPhoneNumInfo(instance, phoneNumInfoProvider.get());
    // The config is wrapped rather than fetched, so injection itself creates no GT3ConfigBean; the
    // first read through the Lazy does.
    BaseLoginPresenter_MembersInjector.injectGt3Config(instance, DoubleCheck.lazy(gt3ConfigProvider));
  }
}
