/*
 * Performs field injection into a BaseLoginPresenter for any view and model types: it keeps one
 * provider per injected field and, in injectMembers, assigns each field from its provider. Four
 * fields get a value fetched at injection time, while gt3Config gets a DoubleCheck-wrapped Lazy,
 * so the config is created only when first requested. The static inject methods each set a single
 * field, named in InjectedFieldSignature, and create is a factory equivalent to the constructor.
 */
package io.zaltevia.app.login.base;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.google.gson.Gson;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;

import io.zaltevia.app.login.entity.PhoneNumInfoEntity;
import io.zaltevia.app.login.interfaces.BaseLoginView;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseLoginPresenter_MembersInjector<V extends BaseLoginView, M extends BaseLoginModel> implements MembersInjector<BaseLoginPresenter<V, M>> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<GT3GeetestUtils> gt3GeetestUtilsProvider;

  // Typed by the presenter's model parameter M, so the value given to mModel matches the
  // subclass's declared model type.
  private final Provider<M> mModelProvider;

  private final Provider<PhoneNumInfoEntity> phoneNumInfoProvider;

  // Unlike the other providers, this one is not called inside injectMembers; it is wrapped and
  // called on the first Lazy.get.
  private final Provider<GT3ConfigBean> gt3ConfigProvider;

  public BaseLoginPresenter_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<GT3GeetestUtils> gt3GeetestUtilsProvider, Provider<M> mModelProvider,
      Provider<PhoneNumInfoEntity> phoneNumInfoProvider,
      Provider<GT3ConfigBean> gt3ConfigProvider) {
    this.mGsonProvider = mGsonProvider;
    this.gt3GeetestUtilsProvider = gt3GeetestUtilsProvider;
    this.mModelProvider = mModelProvider;
    this.phoneNumInfoProvider = phoneNumInfoProvider;
    this.gt3ConfigProvider = gt3ConfigProvider;
  }

  // V and M are inferred at the call site, and the providers are passed through unchanged.
  public static <V extends BaseLoginView, M extends BaseLoginModel> MembersInjector<BaseLoginPresenter<V, M>> create(
      Provider<Gson> mGsonProvider, Provider<GT3GeetestUtils> gt3GeetestUtilsProvider,
      Provider<M> mModelProvider, Provider<PhoneNumInfoEntity> phoneNumInfoProvider,
      Provider<GT3ConfigBean> gt3ConfigProvider) {
    return new BaseLoginPresenter_MembersInjector<V, M>(mGsonProvider, gt3GeetestUtilsProvider, mModelProvider, phoneNumInfoProvider, gt3ConfigProvider);
  }

  @Override
  public void injectMembers(BaseLoginPresenter<V, M> instance) {
    // Order is mGson, gt3GeetestUtils, mModel, phoneNumInfo, gt3Config, with one get per provider
    // per call; presenters injected by the same injector share these objects only if the providers
    // are scoped.
    injectMGson(instance, mGsonProvider.get());
    injectGt3GeetestUtils(instance, gt3GeetestUtilsProvider.get());
    injectMModel(instance, mModelProvider.get());
    injectPhoneNumInfo(instance, phoneNumInfoProvider.get());
    // DoubleCheck.lazy caches the first result of gt3ConfigProvider.get, so every gt3Config.get on
    // this presenter returns one instance even if the provider itself is unscoped.
    injectGt3Config(instance, DoubleCheck.lazy(gt3ConfigProvider));
  }

  @InjectedFieldSignature("io.zaltevia.app.login.base.BaseLoginPresenter.mGson")
  public static <V extends BaseLoginView, M extends BaseLoginModel> void injectMGson(
      BaseLoginPresenter<V, M> instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("io.zaltevia.app.login.base.BaseLoginPresenter.gt3GeetestUtils")
  public static <V extends BaseLoginView, M extends BaseLoginModel> void injectGt3GeetestUtils(
      BaseLoginPresenter<V, M> instance, GT3GeetestUtils gt3GeetestUtils) {
    instance.gt3GeetestUtils = gt3GeetestUtils;
  }

  @InjectedFieldSignature("io.zaltevia.app.login.base.BaseLoginPresenter.mModel")
  public static <V extends BaseLoginView, M extends BaseLoginModel> void injectMModel(
      BaseLoginPresenter<V, M> instance, M mModel) {
    instance.mModel = mModel;
  }

  @InjectedFieldSignature("io.zaltevia.app.login.base.BaseLoginPresenter.phoneNumInfo")
  public static <V extends BaseLoginView, M extends BaseLoginModel> void injectPhoneNumInfo(
      BaseLoginPresenter<V, M> instance, PhoneNumInfoEntity phoneNumInfo) {
    instance.phoneNumInfo = phoneNumInfo;
  }

  @InjectedFieldSignature("io.zaltevia.app.login.base.BaseLoginPresenter.gt3Config")
  public static <V extends BaseLoginView, M extends BaseLoginModel> void injectGt3Config(
      BaseLoginPresenter<V, M> instance, Lazy<GT3ConfigBean> gt3Config) {
    instance.gt3Config = gt3Config;
  }
}
