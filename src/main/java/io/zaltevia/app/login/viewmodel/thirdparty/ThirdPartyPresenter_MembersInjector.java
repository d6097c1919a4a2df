/*
 * Injects an already constructed ThirdPartyPresenter with the same six values, in the same order,
 * that ThirdPartyPresenter_Factory.get() applies. Its static injectPhoneNumInfo is also what that
 * factory calls for the subclass field.
 */
package io.zaltevia.app.login.viewmodel.thirdparty;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;

import io.zaltevia.app.login.base.BaseLoginPresenter_MembersInjector;
import io.zaltevia.app.login.entity.PhoneNumInfoEntity;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ThirdPartyPresenter_MembersInjector implements MembersInjector<ThirdPartyPresenter> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<GT3GeetestUtils> gt3GeetestUtilsProvider;

  private final Provider<ThirdPartyModel> mModelProvider;

  private final Provider<PhoneNumInfoEntity> phoneNumInfoProvider;

  private final Provider<GT3ConfigBean> gt3ConfigProvider;

  // Separate from phoneNumInfoProvider: it fills only the public phoneNumInfo declared on
  // ThirdPartyPresenter.
  private final Provider<PhoneNumInfoEntity> phoneNumInfoProvider2;

  public ThirdPartyPresenter_MembersInjector(Provider<Gson> mGsonProvider,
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

  // Stores the providers only; none is queried until injectMembers runs.
  public static MembersInjector<ThirdPartyPresenter> create(Provider<Gson> mGsonProvider,
      Provider<GT3GeetestUtils> gt3GeetestUtilsProvider,
      Provider<ThirdPartyModel> mModelProvider,
      Provider<PhoneNumInfoEntity> phoneNumInfoProvider,
      Provider<GT3ConfigBean> gt3ConfigProvider,
      Provider<PhoneNumInfoEntity> phoneNumInfoProvider2) {
    return new ThirdPartyPresenter_MembersInjector(mGsonProvider, gt3GeetestUtilsProvider, mModelProvider, phoneNumInfoProvider, gt3ConfigProvider, phoneNumInfoProvider2);
  }

  @Override
  public void injectMembers(ThirdPartyPresenter instance) {
    // Base-class fields go first, so the subclass field is written last. Every provider is queried
    // on each call, so one injector can fill many presenters.
    BaseLoginPresenter_MembersInjector.injectMGson(instance, mGsonProvider.get());
    BaseLoginPresenter_MembersInjector.injectGt3GeetestUtils(instance, gt3GeetestUtilsProvider.get());
    BaseLoginPresenter_MembersInjector.injectMModel(instance, mModelProvider.get());
    BaseLoginPresenter_MembersInjector.injectPhoneNumInfo(instance, phoneNumInfoProvider.get());
    // The config is wrapped in a new Lazy per injection, so it is created at most once per
    // presenter, on first get().
    BaseLoginPresenter_MembersInjector.injectGt3Config(instance, DoubleCheck.lazy(gt3ConfigProvider));
    injectPhoneNumInfo(instance, phoneNumInfoProvider2.get());
  }

  // Writes the field directly; the annotation records which field it targets. Called by this
  // injector and by ThirdPartyPresenter_Factory.get().
  @InjectedFieldSignature("io.zaltevia.app.login.viewmodel.thirdparty.ThirdPartyPresenter.phoneNumInfo")
  public static void injectPhoneNumInfo(ThirdPartyPresenter instance,
      PhoneNumInfoEntity phoneNumInfo) {
    instance.phoneNumInfo = phoneNumInfo;
  }
}
