/*
 * Injects dependencies into a LoginGuidePresenter that already exists, using six stored providers.
 * injectMembers sets the five base-presenter fields through BaseLoginPresenter_MembersInjector and
 * then ixreNixEntity, which is the same order the factory uses. The static injectIxreNixEntity is
 * shared with LoginGuidePresenter_Factory.get(), so both paths set that field in exactly one
 * place.
 */
package io.zaltevia.app.login.viewmodel.loginguide;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;

import io.zaltevia.app.login.base.BaseLoginPresenter_MembersInjector;
import io.zaltevia.app.login.entity.PhoneNumInfoEntity;
import io.zaltevia.app.login.entity.IxreNixEntity;

import javax.inject.Provider;

/**
 * Fills an existing presenter: first the base presenter's fields through
 * BaseLoginPresenter_MembersInjector, then ixreNixEntity.
 */
public final class LoginGuidePresenter_MembersInjector implements MembersInjector<LoginGuidePresenter> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<GT3GeetestUtils> gt3GeetestUtilsProvider;

  private final Provider<LoginGuideModel> mModelProvider;

  private final Provider<PhoneNumInfoEntity> phoneNumInfoProvider;

  private final Provider<GT3ConfigBean> gt3ConfigProvider;

  private final Provider<IxreNixEntity> ixreNixEntityProvider;

  /**
   * Only stores the providers. None is called until injectMembers runs.
   */
  public LoginGuidePresenter_MembersInjector(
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

  /**
   * Builds an injector that holds the given providers. Nothing is injected until injectMembers is
   * called on a presenter.
   */
  public static MembersInjector<LoginGuidePresenter> create(
      Provider<Gson> mGsonProvider,
      Provider<GT3GeetestUtils> gt3GeetestUtilsProvider,
      Provider<LoginGuideModel> mModelProvider,
      Provider<PhoneNumInfoEntity> phoneNumInfoProvider,
      Provider<GT3ConfigBean> gt3ConfigProvider,
      Provider<IxreNixEntity> ixreNixEntityProvider) {
    return new LoginGuidePresenter_MembersInjector(mGsonProvider, gt3GeetestUtilsProvider, mModelProvider, phoneNumInfoProvider, gt3ConfigProvider, ixreNixEntityProvider);
  }

  @Override
  public void injectMembers(LoginGuidePresenter instance) {
    BaseLoginPresenter_MembersInjector.injectMGson(instance, mGsonProvider.get());
    BaseLoginPresenter_MembersInjector.injectGt3GeetestUtils(instance, gt3GeetestUtilsProvider.get());
    BaseLoginPresenter_MembersInjector.injectMModel(instance, mModelProvider.get());
    BaseLoginPresenter_MembersInjector.injectPhoneNumInfo(instance, phoneNumInfoProvider.get());
    // Wraps the provider so GT3ConfigBean is created on the first Lazy.get() and then reused for
    // this presenter.
    BaseLoginPresenter_MembersInjector.injectGt3Config(instance, DoubleCheck.lazy(gt3ConfigProvider));
    injectIxreNixEntity(instance, ixreNixEntityProvider.get());
  }

  /**
   * Writes the field directly, so ixreNixEntity must stay accessible from this package. The
   * annotation names the exact field being set.
   */
  @InjectedFieldSignature("io.zaltevia.app.login.viewmodel.loginguide.LoginGuidePresenter.ixreNixEntity")
  public static void injectIxreNixEntity(LoginGuidePresenter instance, IxreNixEntity ixreNixEntity) {
    // A plain field assignment with no checks, so a null entity is stored as null.
    instance.ixreNixEntity = ixreNixEntity;
  }
}
