/*
 * Creates ThirdPartyPresenter instances from six providers. get() builds the presenter with its
 * no-argument constructor and fills the base-class Gson, challenge utils, model, phone info and
 * lazy config through BaseLoginPresenter_MembersInjector. It then sets the presenter's own
 * phoneNumInfo field.
 */
package io.zaltevia.app.login.viewmodel.thirdparty;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import io.zaltevia.app.login.base.BaseLoginPresenter_MembersInjector;
import io.zaltevia.app.login.entity.PhoneNumInfoEntity;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ThirdPartyPresenter_Factory implements Factory<ThirdPartyPresenter> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<GT3GeetestUtils> gt3GeetestUtilsProvider;

  private final Provider<ThirdPartyModel> mModelProvider;

  private final Provider<PhoneNumInfoEntity> phoneNumInfoProvider;

  private final Provider<GT3ConfigBean> gt3ConfigProvider;

  // Feeds the presenter's own phoneNumInfo field, while phoneNumInfoProvider feeds the base-class
  // injection of the same type.
  private final Provider<PhoneNumInfoEntity> phoneNumInfoProvider2;

  public ThirdPartyPresenter_Factory(Provider<Gson> mGsonProvider,
      Provider<GT3GeetestUtils> gt3GeetestUtilsProvider,
      Provider<ThirdPartyModel> mModelProvider,
      Provider<PhoneNumInfoEntity> phoneNumInfoProvider,
      Provider<GT3ConfigBean> gt3ConfigProvider,
      Provider<PhoneNumInfoEntity> phoneNumInfoProvider2) {
    this.mGsonProvider = mGsonProvider;
    this.gt3GeetestUtilsProvider = gt3GeetestUtilsProvider;
    this.mModelProvider = mModelProvider;
    this.phoneNumInfoProvider = phoneNumInfoProvider;
    this.gt3ConfigProvider = gt3ConfigProvider;
    this.phoneNumInfoProvider2 = phoneNumInfoProvider2;
  }

  @Override
  public ThirdPartyPresenter get() {
    // Base-class fields are set before the subclass field. Each call asks the providers again and
    // yields a new presenter.
    ThirdPartyPresenter instance = newInstance();
    BaseLoginPresenter_MembersInjector.injectMGson(instance, mGsonProvider.get());
    BaseLoginPresenter_MembersInjector.injectGt3GeetestUtils(instance, gt3GeetestUtilsProvider.get());
    BaseLoginPresenter_MembersInjector.injectMModel(instance, mModelProvider.get());
    BaseLoginPresenter_MembersInjector.injectPhoneNumInfo(instance, phoneNumInfoProvider.get());
    // DoubleCheck.lazy defers creating the config until its get() is first called, then returns
    // the same instance from that Lazy.
    BaseLoginPresenter_MembersInjector.injectGt3Config(instance, DoubleCheck.lazy(gt3ConfigProvider));
    // Goes through ThirdPartyPresenter_MembersInjector because this field belongs to the subclass,
    // not the base.
    ThirdPartyPresenter_MembersInjector.injectPhoneNumInfo(instance, phoneNumInfoProvider2.get());
    return instance;
  }

  // Only stores the providers; nothing is resolved until get().
  public static ThirdPartyPresenter_Factory create(Provider<Gson> mGsonProvider,
      Provider<GT3GeetestUtils> gt3GeetestUtilsProvider,
      Provider<ThirdPartyModel> mModelProvider,
      Provider<PhoneNumInfoEntity> phoneNumInfoProvider,
      Provider<GT3ConfigBean> gt3ConfigProvider,
      Provider<PhoneNumInfoEntity> phoneNumInfoProvider2) {
    return new ThirdPartyPresenter_Factory(mGsonProvider, gt3GeetestUtilsProvider, mModelProvider, phoneNumInfoProvider, gt3ConfigProvider, phoneNumInfoProvider2);
  }

  // Returns a presenter with no fields injected yet, so mModel and phoneNumInfo are unset.
  public static ThirdPartyPresenter newInstance() {
    return new ThirdPartyPresenter();
  }
}
