/*
 * Implements ActivityLoginComponent by wiring each login activity directly. A Builder collects an
 * ActivityLoginModule and a LoginComponent, and the constructor stores the LoginComponent and
 * builds the single cached RxPermissions provider. Each inject call builds a fresh presenter from
 * the LoginComponent's LoginDataManager. It then sets on the activity the presenter, the Gson from
 * LoginComponent and, except for VerifyCodeActivity, the shared RxPermissions. A null from either
 * LoginComponent getter stops injection with an exception that carries the message shown.
 */
package io.zaltevia.app.login.di.component;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.zaltevia.app.login.di.module.ActivityLoginModule;
import io.zaltevia.app.login.di.module.ActivityLoginModule_ProvideRxPermissionsFactory;
import io.zaltevia.app.login.viewmodel.login.LoginActivity;
import io.zaltevia.app.login.viewmodel.login.LoginActivity_MembersInjector;
import io.zaltevia.app.login.viewmodel.login.LoginPresenter;
import io.zaltevia.app.login.viewmodel.resetpassword.ResetPasswordActivity;
import io.zaltevia.app.login.viewmodel.resetpassword.ResetPasswordActivity_MembersInjector;
import io.zaltevia.app.login.viewmodel.resetpassword.ResetPasswordPresenter;
import io.zaltevia.app.login.viewmodel.thirdparty.ThirdPartyPresenter;
import io.zaltevia.app.login.viewmodel.thirdparty.ThirdPartyRegisterActivity;
import io.zaltevia.app.login.viewmodel.thirdparty.ThirdPartyRegisterActivity_MembersInjector;
import io.zaltevia.app.login.viewmodel.vertifycode.VerifyCodeActivity;
import io.zaltevia.app.login.viewmodel.vertifycode.VerifyCodeActivity_MembersInjector;
import io.zaltevia.app.login.viewmodel.vertifycode.VerifyCodePresenter;
import io.zaltevia.lib.basic.base.activity.BaseDataBindingActivity_MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "ConstantConditions"
})
public final class DaggerActivityLoginComponent implements ActivityLoginComponent {
  // Wrapped in DoubleCheck, so the module's factory runs at most once per component and each
  // activity given one by this component gets the same RxPermissions instance.
  private Provider<RxPermissions> provideRxPermissionsProvider;

  // Source of the LoginDataManager and the Gson; it is queried on every injection, and neither
  // value is cached here.
  private final LoginComponent loginComponent;

  private DaggerActivityLoginComponent(
      ActivityLoginModule activityLoginModuleParam, LoginComponent loginComponentParam) {

    this.loginComponent = loginComponentParam;
    initialize(activityLoginModuleParam, loginComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  // Presenters are unscoped: each call builds a new LoginPresenter, so two injections never share
  // one. The three getters below follow the same pattern.
  private LoginPresenter getLoginPresenter() {
    return new LoginPresenter(
        Preconditions.checkNotNull(
            loginComponent.getLoginDataManager(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private ResetPasswordPresenter getResetPasswordPresenter() {
    return new ResetPasswordPresenter(
        Preconditions.checkNotNull(
            loginComponent.getLoginDataManager(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private ThirdPartyPresenter getThirdPartyPresenter() {
    return new ThirdPartyPresenter(
        Preconditions.checkNotNull(
            loginComponent.getLoginDataManager(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private VerifyCodePresenter getVerifyCodePresenter() {
    return new VerifyCodePresenter(
        Preconditions.checkNotNull(
            loginComponent.getLoginDataManager(),
            "Cannot return null from a non-@Nullable component method"));
  }

  // Runs once from the constructor; the inject methods read provideRxPermissionsProvider, so it
  // must be set before any inject call.
  private void initialize(
      final ActivityLoginModule activityLoginModuleParam, final LoginComponent loginComponentParam) {
    this.provideRxPermissionsProvider =
        DoubleCheck.provider(
            ActivityLoginModule_ProvideRxPermissionsFactory.create(activityLoginModuleParam));
  }

  private LoginActivity injectLoginActivity(LoginActivity instance) {
    // The presenter goes into the field declared on the shared data-binding base activity, and the
    // LoginActivity-specific fields follow.
    BaseDataBindingActivity_MembersInjector.injectMPresenter(instance, getLoginPresenter());
    LoginActivity_MembersInjector.injectMGson(
        instance,
        Preconditions.checkNotNull(
            loginComponent.getGson(),
            "Cannot return null from a non-@Nullable component method"));
    // The first get() creates the RxPermissions through the module; later calls return that cached
    // object.
    LoginActivity_MembersInjector.injectMPermissions(
        instance, provideRxPermissionsProvider.get());
    return instance;
  }

  private ResetPasswordActivity injectResetPasswordActivity(ResetPasswordActivity instance) {
    BaseDataBindingActivity_MembersInjector.injectMPresenter(instance, getResetPasswordPresenter());
    ResetPasswordActivity_MembersInjector.injectMGson(
        instance,
        Preconditions.checkNotNull(
            loginComponent.getGson(),
            "Cannot return null from a non-@Nullable component method"));
    ResetPasswordActivity_MembersInjector.injectMPermissions(instance, provideRxPermissionsProvider.get());
    return instance;
  }

  private ThirdPartyRegisterActivity injectThirdPartyRegisterActivity(
      ThirdPartyRegisterActivity instance) {
    BaseDataBindingActivity_MembersInjector.injectMPresenter(instance, getThirdPartyPresenter());
    ThirdPartyRegisterActivity_MembersInjector.injectMGson(
        instance,
        Preconditions.checkNotNull(
            loginComponent.getGson(),
            "Cannot return null from a non-@Nullable component method"));
    ThirdPartyRegisterActivity_MembersInjector.injectMPermissions(instance, provideRxPermissionsProvider.get());
    return instance;
  }

  private VerifyCodeActivity injectVerifyCodeActivity(VerifyCodeActivity instance) {
    // VerifyCodeActivity receives only the presenter and the Gson; no RxPermissions is injected
    // into it.
    BaseDataBindingActivity_MembersInjector.injectMPresenter(instance, getVerifyCodePresenter());
    VerifyCodeActivity_MembersInjector.injectMGson(
        instance,
        Preconditions.checkNotNull(
            loginComponent.getGson(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  @Override
  public void inject(LoginActivity activity) {
    injectLoginActivity(activity);
  }

  @Override
  public void inject(ThirdPartyRegisterActivity registerActivity) {
    injectThirdPartyRegisterActivity(registerActivity);
  }

  @Override
  public void inject(VerifyCodeActivity activity) {
    injectVerifyCodeActivity(activity);
  }

  @Override
  public void inject(ResetPasswordActivity activity) {
    injectResetPasswordActivity(activity);
  }

  public static final class Builder {
    private ActivityLoginModule activityLoginModule;

    private LoginComponent loginComponent;

    private Builder() {
    }

    public Builder activityLoginModule(ActivityLoginModule activityLoginModuleParam) {
      // A null module is rejected here with a NullPointerException, before build is ever called.
      this.activityLoginModule = Preconditions.checkNotNull(activityLoginModuleParam);
      return this;
    }

    public Builder loginComponent(LoginComponent loginComponentParam) {
      this.loginComponent = Preconditions.checkNotNull(loginComponentParam);
      return this;
    }

    /**
     * Both the module and the LoginComponent are required; building without either throws
     * IllegalStateException from checkBuilderRequirement.
     */
    public ActivityLoginComponent build() {
      Preconditions.checkBuilderRequirement(activityLoginModule, ActivityLoginModule.class);
      Preconditions.checkBuilderRequirement(loginComponent, LoginComponent.class);
      return new DaggerActivityLoginComponent(activityLoginModule, loginComponent);
    }
  }
}
