/*
 * Fills the five base-presenter fields of a ResetPasswordPresenter that was constructed elsewhere,
 * using the same providers and order as the presenter factory. injectMembers writes Gson, the
 * Geetest helper, the model and the phone info straight from their providers, and passes the
 * Geetest config as a lazy wrapper, so the config is only resolved when the presenter first asks
 * for it.
 */
package io.zaltevia.app.login.viewmodel.resetpassword;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import io.zaltevia.app.login.base.BaseLoginPresenter_MembersInjector;
import io.zaltevia.app.login.entity.PhoneNumInfoEntity;

import javax.inject.Provider;

public final class ResetPasswordPresenter_MembersInjector
    implements MembersInjector<ResetPasswordPresenter> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<GT3GeetestUtils> gt3GeetestUtilsProvider;

  private final Provider<ResetPasswordModel> mModelProvider;

  private final Provider<PhoneNumInfoEntity> phoneNumInfoProvider;

  /**
   * Kept as a provider rather than a value, so each injectMembers call can wrap it in a fresh lazy
   * holder.
   */
  private final Provider<GT3ConfigBean> gt3ConfigProvider;

  public ResetPasswordPresenter_MembersInjector(Provider<Gson> mGsonProvider,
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

  public static MembersInjector<ResetPasswordPresenter> create(Provider<Gson> mGsonProvider,
      Provider<GT3GeetestUtils> gt3GeetestUtilsProvider,
      Provider<ResetPasswordModel> mModelProvider,
      Provider<PhoneNumInfoEntity> phoneNumInfoProvider,
      Provider<GT3ConfigBean> gt3ConfigProvider) {
    return new ResetPasswordPresenter_MembersInjector(mGsonProvider, gt3GeetestUtilsProvider, mModelProvider, phoneNumInfoProvider, gt3ConfigProvider);
  }

  @Override
  public void injectMembers(ResetPasswordPresenter instance) {
    // Calling injectMembers again overwrites every field, the model included, with whatever the
    // providers return next.
    BaseLoginPresenter_MembersInjector.injectMGson(instance, mGsonProvider.get());
    BaseLoginPresenter_MembersInjector.injectGt3GeetestUtils(instance, gt3GeetestUtilsProvider.get());
    BaseLoginPresenter_MembersInjector.injectMModel(instance, mModelProvider.get());
    BaseLoginPresenter_MembersInjector.injectPhoneNumInfo(instance, phoneNumInfoProvider.get());
    BaseLoginPresenter_MembersInjector.injectGt3Config(instance, DoubleCheck.lazy(gt3ConfigProvider));
  }
}
