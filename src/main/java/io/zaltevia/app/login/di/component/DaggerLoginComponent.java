/*
 * Builds the login feature's object graph with Dagger. A Builder gathers a LoginModule (defaulted
 * when absent), a required ActivityModule and a required BaseAppComponent, and the constructor
 * turns them into providers. Each inject call creates a fresh model, fills it with the shared
 * LoginApi, ApiBase and activity, then creates a fresh presenter holding that model plus Gson,
 * Geetest utils, phone number info and a lazy GT3 config, and hands the presenter to the screen.
 * Providers wrapped in DoubleCheck hold one instance per component, so all screens injected by one
 * component share the same APIs, activity and RxPermissions.
 */
package io.zaltevia.app.login.di.component;

import androidx.appcompat.app.AppCompatActivity;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.zaltevia.app.login.base.BaseLoginModel_MembersInjector;
import io.zaltevia.app.login.base.BaseLoginPresenter_MembersInjector;
import io.zaltevia.app.login.di.module.LoginModule;
import io.zaltevia.app.login.di.module.LoginModule_ProvideBaseApiFactory;
import io.zaltevia.app.login.di.module.LoginModule_ProvideGT3ConfigBeanFactory;
import io.zaltevia.app.login.di.module.LoginModule_ProvideGT3GeetestUtilsFactory;
import io.zaltevia.app.login.di.module.LoginModule_ProvideLoginApiFactory;
import io.zaltevia.app.login.di.module.LoginModule_ProvidePhoneNumInfoEntityFactory;
import io.zaltevia.app.login.di.module.LoginModule_ProvideRxPermissionsFactory;
import io.zaltevia.app.login.di.module.LoginModule_ProvideIxreNixEntityFactory;
import io.zaltevia.app.login.entity.LoginInfo;
import io.zaltevia.app.login.http.LoginApi;
import io.zaltevia.app.login.viewmodel.login.LoginActivity;
import io.zaltevia.app.login.viewmodel.login.LoginActivity_MembersInjector;
import io.zaltevia.app.login.viewmodel.login.LoginModel;
import io.zaltevia.app.login.viewmodel.login.LoginModel_Factory;
import io.zaltevia.app.login.viewmodel.login.LoginPresenter;
import io.zaltevia.app.login.viewmodel.login.LoginPresenter_Factory;
import io.zaltevia.app.login.viewmodel.login.LoginPresenter_MembersInjector;
import io.zaltevia.app.login.viewmodel.loginguide.LoginGuideFragment;
import io.zaltevia.app.login.viewmodel.loginguide.LoginGuideModel;
import io.zaltevia.app.login.viewmodel.loginguide.LoginGuideModel_Factory;
import io.zaltevia.app.login.viewmodel.loginguide.LoginGuidePresenter;
import io.zaltevia.app.login.viewmodel.loginguide.LoginGuidePresenter_Factory;
import io.zaltevia.app.login.viewmodel.loginguide.LoginGuidePresenter_MembersInjector;
import io.zaltevia.app.login.viewmodel.region.RegionListActivity;
import io.zaltevia.app.login.viewmodel.region.RegionListModel;
import io.zaltevia.app.login.viewmodel.region.RegionListModel_Factory;
import io.zaltevia.app.login.viewmodel.region.RegionListPresenter;
import io.zaltevia.app.login.viewmodel.region.RegionListPresenter_Factory;
import io.zaltevia.app.login.viewmodel.registerguide.RegisterGuideActivity;
import io.zaltevia.app.login.viewmodel.registerguide.RegisterGuideActivity_MembersInjector;
import io.zaltevia.app.login.viewmodel.registerguide.RegisterGuideModel;
import io.zaltevia.app.login.viewmodel.registerguide.RegisterGuideModel_Factory;
import io.zaltevia.app.login.viewmodel.registerguide.RegisterGuidePresenter;
import io.zaltevia.app.login.viewmodel.registerguide.RegisterGuidePresenter_Factory;
import io.zaltevia.app.login.viewmodel.resetpassword.ResetPasswordActivity;
import io.zaltevia.app.login.viewmodel.resetpassword.ResetPasswordActivity_MembersInjector;
import io.zaltevia.app.login.viewmodel.resetpassword.ResetPasswordModel;
import io.zaltevia.app.login.viewmodel.resetpassword.ResetPasswordModel_Factory;
import io.zaltevia.app.login.viewmodel.resetpassword.ResetPasswordPresenter;
import io.zaltevia.app.login.viewmodel.resetpassword.ResetPasswordPresenter_Factory;
import io.zaltevia.app.login.viewmodel.thirdparty.ThirdPartyModel;
import io.zaltevia.app.login.viewmodel.thirdparty.ThirdPartyModel_Factory;
import io.zaltevia.app.login.viewmodel.thirdparty.ThirdPartyPresenter;
import io.zaltevia.app.login.viewmodel.thirdparty.ThirdPartyPresenter_Factory;
import io.zaltevia.app.login.viewmodel.thirdparty.ThirdPartyPresenter_MembersInjector;
import io.zaltevia.app.login.viewmodel.thirdparty.ThirdPartyRegisterActivity;
import io.zaltevia.app.login.viewmodel.thirdparty.ThirdPartyRegisterActivity_MembersInjector;
import io.zaltevia.app.login.viewmodel.vertifycode.VerifyCodeActivity;
import io.zaltevia.app.login.viewmodel.vertifycode.VerifyCodeModel;
import io.zaltevia.app.login.viewmodel.vertifycode.VerifyCodeModel_Factory;
import io.zaltevia.app.login.viewmodel.vertifycode.VerifyCodePresenter;
import io.zaltevia.app.login.viewmodel.vertifycode.VerifyCodePresenter_Factory;
import io.zaltevia.lib.basic.api.ApiBase;
import io.zaltevia.lib.basic.base.activity.BaseDataBindingActivity_MembersInjector;
import io.zaltevia.lib.basic.base.di.component.BaseAppComponent;
import io.zaltevia.lib.basic.base.di.module.ActivityModule;
import io.zaltevia.lib.basic.base.di.module.ActivityModule_ProvideActivityFactory;
import io.zaltevia.lib.basic.base.fragment.BaseDataBindingFragment_MembersInjector;
import io.zaltevia.lib.basic.network.http.creator.RetrofitCreator;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerLoginComponent implements LoginComponent {
  // Kept for module methods that are called directly on every request (Geetest utils, phone number
  // info, IxreNix entity). Their results are not cached by this component.
  private final LoginModule loginModule;

  // Source of Gson and RetrofitCreator. getGson is read again on every presenter injection rather
  // than cached here, and a null result fails with NullPointerException.
  private final BaseAppComponent baseAppComponent;

  // Wrapped in DoubleCheck, so the first get creates the activity from ActivityModule and every
  // later get returns that same object. All models, Geetest utils and RxPermissions of this
  // component therefore see one activity.
  private Provider<AppCompatActivity> provideActivityProvider;

  // Not cached: each get asks baseAppComponent again. It is read only by the two cached API
  // providers, so with both APIs in use it is called at most twice per component.
  private Provider<RetrofitCreator> getRetrofitProvider;

  // Cached: all seven models of this component receive the same LoginApi, built on first use from
  // the RetrofitCreator.
  private Provider<LoginApi> provideLoginApiProvider;

  // Cached the same way as the LoginApi provider, so there is one ApiBase per component.
  private Provider<ApiBase> provideBaseApiProvider;

  // Left uncached: every get runs the module method again. Presenters do not call it directly but
  // receive it wrapped in their own DoubleCheck.lazy, so the config is built at most once per
  // presenter, on its first get.
  private Provider<GT3ConfigBean> provideGT3ConfigBeanProvider;

  // Cached and tied to the cached activity. LoginActivity, ThirdPartyRegisterActivity,
  // ResetPasswordActivity and RegisterGuideActivity injected by one component get the same
  // RxPermissions.
  private Provider<RxPermissions> provideRxPermissionsProvider;

  // Reached only through Builder.build, which has already rejected a missing ActivityModule or
  // BaseAppComponent and filled in a default LoginModule.
  private DaggerLoginComponent(LoginModule loginModuleParam, ActivityModule activityModuleParam,
      BaseAppComponent baseAppComponentParam) {
    this.baseAppComponent = baseAppComponentParam;
    this.loginModule = loginModuleParam;
    initialize(loginModuleParam, activityModuleParam, baseAppComponentParam);

  }

  // The only way to create this component, since the constructor is private.
  public static Builder builder() {
    return new Builder();
  }

  // The factories keep references to the providers passed in, so each provider field must be
  // assigned before it is handed on. The activity provider comes before the RxPermissions factory,
  // and the Retrofit provider comes before both API factories. Nothing is built here; instances
  // appear on the first get.
  @SuppressWarnings("unchecked")
  private void initialize(final LoginModule loginModuleParam,
      final ActivityModule activityModuleParam, final BaseAppComponent baseAppComponentParam) {
    this.provideActivityProvider = DoubleCheck.provider(ActivityModule_ProvideActivityFactory.create(activityModuleParam));
    this.getRetrofitProvider = new BaseAppComponentGetRetrofitProvider(baseAppComponentParam);
    this.provideLoginApiProvider = DoubleCheck.provider(LoginModule_ProvideLoginApiFactory.create(loginModuleParam, getRetrofitProvider));
    this.provideBaseApiProvider = DoubleCheck.provider(LoginModule_ProvideBaseApiFactory.create(loginModuleParam, getRetrofitProvider));
    this.provideGT3ConfigBeanProvider = LoginModule_ProvideGT3ConfigBeanFactory.create(loginModuleParam);
    this.provideRxPermissionsProvider = DoubleCheck.provider(LoginModule_ProvideRxPermissionsFactory.create(loginModuleParam, provideActivityProvider));
  }

  // Each inject overload delegates to a private helper that builds a whole new presenter and
  // model. Injecting the same screen twice replaces its presenter with a new one, while the cached
  // APIs, activity and RxPermissions stay shared.
  @Override
  public void inject(LoginActivity activity) {
    injectLoginActivity(activity);
  }

  @Override
  public void inject(ThirdPartyRegisterActivity activity) {
    injectThirdPartyRegisterActivity(activity);
  }

  @Override
  public void inject(VerifyCodeActivity activity) {
    injectVerifyCodeActivity(activity);
  }

  @Override
  public void inject(ResetPasswordActivity activity) {
    injectResetPasswordActivity(activity);
  }

  @Override
  public void inject(RegionListActivity activity) {
    injectRegionListActivity(activity);
  }

  @Override
  public void inject(RegisterGuideActivity activity) {
    injectRegisterGuideActivity(activity);
  }

  @Override
  public void inject(LoginGuideFragment fragment) {
    injectLoginGuideFragment(fragment);
  }

  // Creates a new GT3GeetestUtils on each call, made by the module from the component's single
  // activity, so each presenter gets its own instance.
  private GT3GeetestUtils getGT3GeetestUtils() {
    return LoginModule_ProvideGT3GeetestUtilsFactory.provideGT3GeetestUtils(loginModule, provideActivityProvider.get());
  }

  // Construction is followed by field injection, so the presenter is complete before it reaches
  // the activity.
  private LoginPresenter getLoginPresenter() {
    return injectLoginPresenter(LoginPresenter_Factory.newInstance());
  }

  // The presenter and the permissions are independent fields. Swapping the two statements changes
  // only the order in which objects are created.
  private LoginActivity injectLoginActivity(LoginActivity instance) {
    BaseDataBindingActivity_MembersInjector.injectMPresenter(instance, getLoginPresenter());
    LoginActivity_MembersInjector.injectMPermissions(instance, provideRxPermissionsProvider.get());
    return instance;
  }

  private LoginModel getLoginModel() {
    return injectLoginModel(LoginModel_Factory.newInstance());
  }

  // Every model type in this class gets the same three fields: the shared LoginApi, ApiBase and
  // activity. A model made here therefore talks to the same API objects as models made for other
  // screens.
  private LoginModel injectLoginModel(LoginModel instance) {
    BaseLoginModel_MembersInjector.injectApi(instance, provideLoginApiProvider.get());
    BaseLoginModel_MembersInjector.injectMBaseApi(instance, provideBaseApiProvider.get());
    BaseLoginModel_MembersInjector.injectActivity(instance, provideActivityProvider.get());
    return instance;
  }

  // Gson comes from BaseAppComponent and is checked for null, throwing NullPointerException with
  // the message shown. Phone number info and the IxreNix entity are requested from the module on
  // each injection, with no caching in this class. LoginInfo is a new object per presenter, and
  // the model is created fresh, so a LoginPresenter never shares its LoginModel with another
  // presenter.
  private LoginPresenter injectLoginPresenter(LoginPresenter instance) {
    BaseLoginPresenter_MembersInjector.injectMGson(instance, Preconditions.checkNotNull(baseAppComponent.getGson(), "Cannot return null from a non-@Nullable component method"));
    BaseLoginPresenter_MembersInjector.injectGt3GeetestUtils(instance, getGT3GeetestUtils());
    BaseLoginPresenter_MembersInjector.injectMModel(instance, getLoginModel());
    BaseLoginPresenter_MembersInjector.injectPhoneNumInfo(instance, LoginModule_ProvidePhoneNumInfoEntityFactory.providePhoneNumInfoEntity(loginModule));
    // The raw cast bridges the provider's declared type to the lazy's type. The lazy calls the
    // uncached provider once, on its first get, and returns that value afterwards.
    BaseLoginPresenter_MembersInjector.injectGt3Config(instance, DoubleCheck.lazy((Provider) provideGT3ConfigBeanProvider));
    LoginPresenter_MembersInjector.injectIxreNixEntity(instance, LoginModule_ProvideIxreNixEntityFactory.provideIxreNixEntity(loginModule));
    LoginPresenter_MembersInjector.injectLoginInfo(instance, new LoginInfo());
    return instance;
  }

  private ThirdPartyModel getThirdPartyModel() {
    return injectThirdPartyModel(ThirdPartyModel_Factory.newInstance());
  }

  private ThirdPartyModel injectThirdPartyModel(ThirdPartyModel instance) {
    BaseLoginModel_MembersInjector.injectApi(instance, provideLoginApiProvider.get());
    BaseLoginModel_MembersInjector.injectMBaseApi(instance, provideBaseApiProvider.get());
    BaseLoginModel_MembersInjector.injectActivity(instance, provideActivityProvider.get());
    return instance;
  }

  private ThirdPartyPresenter getThirdPartyPresenter() {
    return injectThirdPartyPresenter(ThirdPartyPresenter_Factory.newInstance());
  }

  // Phone number info is set twice, once into the base presenter field and once into a
  // ThirdPartyPresenter field, through two separate module calls. This class does not make the two
  // fields hold the same object.
  private ThirdPartyPresenter injectThirdPartyPresenter(ThirdPartyPresenter instance) {
    BaseLoginPresenter_MembersInjector.injectMGson(instance, Preconditions.checkNotNull(baseAppComponent.getGson(), "Cannot return null from a non-@Nullable component method"));
    BaseLoginPresenter_MembersInjector.injectGt3GeetestUtils(instance, getGT3GeetestUtils());
    BaseLoginPresenter_MembersInjector.injectMModel(instance, getThirdPartyModel());
    BaseLoginPresenter_MembersInjector.injectPhoneNumInfo(instance, LoginModule_ProvidePhoneNumInfoEntityFactory.providePhoneNumInfoEntity(loginModule));
    BaseLoginPresenter_MembersInjector.injectGt3Config(instance, DoubleCheck.lazy((Provider) provideGT3ConfigBeanProvider));
    ThirdPartyPresenter_MembersInjector.injectPhoneNumInfo(instance, LoginModule_ProvidePhoneNumInfoEntityFactory.providePhoneNumInfoEntity(loginModule));
    return instance;
  }

  // Follows the same shape as LoginActivity injection: presenter first, then the shared
  // RxPermissions.
  private ThirdPartyRegisterActivity injectThirdPartyRegisterActivity(
      ThirdPartyRegisterActivity instance) {
    BaseDataBindingActivity_MembersInjector.injectMPresenter(instance, getThirdPartyPresenter());
    ThirdPartyRegisterActivity_MembersInjector.injectMPermissions(instance, provideRxPermissionsProvider.get());
    return instance;
  }

  private VerifyCodeModel getVerifyCodeModel() {
    return injectVerifyCodeModel(VerifyCodeModel_Factory.newInstance());
  }

  private VerifyCodeModel injectVerifyCodeModel(VerifyCodeModel instance) {
    BaseLoginModel_MembersInjector.injectApi(instance, provideLoginApiProvider.get());
    BaseLoginModel_MembersInjector.injectMBaseApi(instance, provideBaseApiProvider.get());
    BaseLoginModel_MembersInjector.injectActivity(instance, provideActivityProvider.get());
    return instance;
  }

  private VerifyCodePresenter getVerifyCodePresenter() {
    return injectVerifyCodePresenter(VerifyCodePresenter_Factory.newInstance());
  }

  // Only the base presenter fields are set; VerifyCodePresenter gets no extra members here.
  private VerifyCodePresenter injectVerifyCodePresenter(VerifyCodePresenter instance) {
    BaseLoginPresenter_MembersInjector.injectMGson(instance, Preconditions.checkNotNull(baseAppComponent.getGson(), "Cannot return null from a non-@Nullable component method"));
    BaseLoginPresenter_MembersInjector.injectGt3GeetestUtils(instance, getGT3GeetestUtils());
    BaseLoginPresenter_MembersInjector.injectMModel(instance, getVerifyCodeModel());
    BaseLoginPresenter_MembersInjector.injectPhoneNumInfo(instance, LoginModule_ProvidePhoneNumInfoEntityFactory.providePhoneNumInfoEntity(loginModule));
    BaseLoginPresenter_MembersInjector.injectGt3Config(instance, DoubleCheck.lazy((Provider) provideGT3ConfigBeanProvider));
    return instance;
  }

  // Unlike the login, reset password, register guide and third party screens, this activity gets
  // no RxPermissions.
  private VerifyCodeActivity injectVerifyCodeActivity(VerifyCodeActivity instance) {
    BaseDataBindingActivity_MembersInjector.injectMPresenter(instance, getVerifyCodePresenter());
    return instance;
  }

  private ResetPasswordModel getResetPasswordModel() {
    return injectResetPasswordModel(ResetPasswordModel_Factory.newInstance());
  }

  private ResetPasswordModel injectResetPasswordModel(ResetPasswordModel instance) {
    BaseLoginModel_MembersInjector.injectApi(instance, provideLoginApiProvider.get());
    BaseLoginModel_MembersInjector.injectMBaseApi(instance, provideBaseApiProvider.get());
    BaseLoginModel_MembersInjector.injectActivity(instance, provideActivityProvider.get());
    return instance;
  }

  private ResetPasswordPresenter getResetPasswordPresenter() {
    return injectResetPasswordPresenter(ResetPasswordPresenter_Factory.newInstance());
  }

  // Runs the same base-presenter sequence as VerifyCodePresenter: Gson, new Geetest utils, a fresh
  // ResetPasswordModel, phone number info and a per-presenter lazy GT3 config.
  private ResetPasswordPresenter injectResetPasswordPresenter(ResetPasswordPresenter instance) {
    BaseLoginPresenter_MembersInjector.injectMGson(instance, Preconditions.checkNotNull(baseAppComponent.getGson(), "Cannot return null from a non-@Nullable component method"));
    BaseLoginPresenter_MembersInjector.injectGt3GeetestUtils(instance, getGT3GeetestUtils());
    BaseLoginPresenter_MembersInjector.injectMModel(instance, getResetPasswordModel());
    BaseLoginPresenter_MembersInjector.injectPhoneNumInfo(instance, LoginModule_ProvidePhoneNumInfoEntityFactory.providePhoneNumInfoEntity(loginModule));
    BaseLoginPresenter_MembersInjector.injectGt3Config(instance, DoubleCheck.lazy((Provider) provideGT3ConfigBeanProvider));
    return instance;
  }

  private ResetPasswordActivity injectResetPasswordActivity(ResetPasswordActivity instance) {
    BaseDataBindingActivity_MembersInjector.injectMPresenter(instance, getResetPasswordPresenter());
    ResetPasswordActivity_MembersInjector.injectMPermissions(instance, provideRxPermissionsProvider.get());
    return instance;
  }

  private RegionListModel getRegionListModel() {
    return injectRegionListModel(RegionListModel_Factory.newInstance());
  }

  private RegionListModel injectRegionListModel(RegionListModel instance) {
    BaseLoginModel_MembersInjector.injectApi(instance, provideLoginApiProvider.get());
    BaseLoginModel_MembersInjector.injectMBaseApi(instance, provideBaseApiProvider.get());
    BaseLoginModel_MembersInjector.injectActivity(instance, provideActivityProvider.get());
    return instance;
  }

  private RegionListPresenter getRegionListPresenter() {
    return injectRegionListPresenter(RegionListPresenter_Factory.newInstance());
  }

  // Sets base presenter fields only, with a fresh RegionListModel.
  private RegionListPresenter injectRegionListPresenter(RegionListPresenter instance) {
    BaseLoginPresenter_MembersInjector.injectMGson(instance, Preconditions.checkNotNull(baseAppComponent.getGson(), "Cannot return null from a non-@Nullable component method"));
    BaseLoginPresenter_MembersInjector.injectGt3GeetestUtils(instance, getGT3GeetestUtils());
    BaseLoginPresenter_MembersInjector.injectMModel(instance, getRegionListModel());
    BaseLoginPresenter_MembersInjector.injectPhoneNumInfo(instance, LoginModule_ProvidePhoneNumInfoEntityFactory.providePhoneNumInfoEntity(loginModule));
    BaseLoginPresenter_MembersInjector.injectGt3Config(instance, DoubleCheck.lazy((Provider) provideGT3ConfigBeanProvider));
    return instance;
  }

  // No RxPermissions is injected for the region list screen.
  private RegionListActivity injectRegionListActivity(RegionListActivity instance) {
    BaseDataBindingActivity_MembersInjector.injectMPresenter(instance, getRegionListPresenter());
    return instance;
  }

  private RegisterGuideModel getRegisterGuideModel() {
    return injectRegisterGuideModel(RegisterGuideModel_Factory.newInstance());
  }

  private RegisterGuideModel injectRegisterGuideModel(RegisterGuideModel instance) {
    BaseLoginModel_MembersInjector.injectApi(instance, provideLoginApiProvider.get());
    BaseLoginModel_MembersInjector.injectMBaseApi(instance, provideBaseApiProvider.get());
    BaseLoginModel_MembersInjector.injectActivity(instance, provideActivityProvider.get());
    return instance;
  }

  private RegisterGuidePresenter getRegisterGuidePresenter() {
    return injectRegisterGuidePresenter(RegisterGuidePresenter_Factory.newInstance());
  }

  // Sets base presenter fields only, with a fresh RegisterGuideModel.
  private RegisterGuidePresenter injectRegisterGuidePresenter(RegisterGuidePresenter instance) {
    BaseLoginPresenter_MembersInjector.injectMGson(instance, Preconditions.checkNotNull(baseAppComponent.getGson(), "Cannot return null from a non-@Nullable component method"));
    BaseLoginPresenter_MembersInjector.injectGt3GeetestUtils(instance, getGT3GeetestUtils());
    BaseLoginPresenter_MembersInjector.injectMModel(instance, getRegisterGuideModel());
    BaseLoginPresenter_MembersInjector.injectPhoneNumInfo(instance, LoginModule_ProvidePhoneNumInfoEntityFactory.providePhoneNumInfoEntity(loginModule));
    BaseLoginPresenter_MembersInjector.injectGt3Config(instance, DoubleCheck.lazy((Provider) provideGT3ConfigBeanProvider));
    return instance;
  }

  private RegisterGuideActivity injectRegisterGuideActivity(RegisterGuideActivity instance) {
    BaseDataBindingActivity_MembersInjector.injectMPresenter(instance, getRegisterGuidePresenter());
    RegisterGuideActivity_MembersInjector.injectMPermissions(instance, provideRxPermissionsProvider.get());
    return instance;
  }

  private LoginGuideModel getLoginGuideModel() {
    return injectLoginGuideModel(LoginGuideModel_Factory.newInstance());
  }

  private LoginGuideModel injectLoginGuideModel(LoginGuideModel instance) {
    BaseLoginModel_MembersInjector.injectApi(instance, provideLoginApiProvider.get());
    BaseLoginModel_MembersInjector.injectMBaseApi(instance, provideBaseApiProvider.get());
    BaseLoginModel_MembersInjector.injectActivity(instance, provideActivityProvider.get());
    return instance;
  }

  private LoginGuidePresenter getLoginGuidePresenter() {
    return injectLoginGuidePresenter(LoginGuidePresenter_Factory.newInstance());
  }

  // Besides the base fields, this presenter gets an IxreNix entity from a fresh module call, as
  // LoginPresenter does, but no LoginInfo.
  private LoginGuidePresenter injectLoginGuidePresenter(LoginGuidePresenter instance) {
    BaseLoginPresenter_MembersInjector.injectMGson(instance, Preconditions.checkNotNull(baseAppComponent.getGson(), "Cannot return null from a non-@Nullable component method"));
    BaseLoginPresenter_MembersInjector.injectGt3GeetestUtils(instance, getGT3GeetestUtils());
    BaseLoginPresenter_MembersInjector.injectMModel(instance, getLoginGuideModel());
    BaseLoginPresenter_MembersInjector.injectPhoneNumInfo(instance, LoginModule_ProvidePhoneNumInfoEntityFactory.providePhoneNumInfoEntity(loginModule));
    BaseLoginPresenter_MembersInjector.injectGt3Config(instance, DoubleCheck.lazy((Provider) provideGT3ConfigBeanProvider));
    LoginGuidePresenter_MembersInjector.injectIxreNixEntity(instance, LoginModule_ProvideIxreNixEntityFactory.provideIxreNixEntity(loginModule));
    return instance;
  }

  // The fragment receives its presenter through the fragment base class injector rather than the
  // activity one, and it gets no RxPermissions.
  private LoginGuideFragment injectLoginGuideFragment(LoginGuideFragment instance) {
    BaseDataBindingFragment_MembersInjector.injectMPresenter(instance, getLoginGuidePresenter());
    return instance;
  }

  // Fields stay null until their setter is called, and build decides which nulls are allowed.
  public static final class Builder {
    private LoginModule loginModule;

    private ActivityModule activityModule;

    private BaseAppComponent baseAppComponent;

    private Builder() {
    }

    /**
     * A null argument is rejected here with NullPointerException rather than treated as unset; the
     * other two setters behave the same way.
     */
    public Builder loginModule(LoginModule loginModule) {
      this.loginModule = Preconditions.checkNotNull(loginModule);
      return this;
    }

    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder baseAppComponent(BaseAppComponent baseAppComponent) {
      this.baseAppComponent = Preconditions.checkNotNull(baseAppComponent);
      return this;
    }

    /**
     * A missing loginModule is replaced by new LoginModule(). A missing ActivityModule or
     * BaseAppComponent makes checkBuilderRequirement throw IllegalStateException naming the class.
     * Each call creates a separate component, so two builds from one Builder share modules but not
     * cached instances.
     */
    public LoginComponent build() {
      if (loginModule == null) {
        this.loginModule = new LoginModule();
      }
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      Preconditions.checkBuilderRequirement(baseAppComponent, BaseAppComponent.class);
      return new DaggerLoginComponent(loginModule, activityModule, baseAppComponent);
    }
  }

  // Adapts BaseAppComponent.getRetrofit to Provider so the API factories can take it. Each get
  // calls through again, and a null result throws NullPointerException.
  public static class BaseAppComponentGetRetrofitProvider implements Provider<RetrofitCreator> {
    private final BaseAppComponent baseAppComponent;

    public BaseAppComponentGetRetrofitProvider(BaseAppComponent baseAppComponent) {
      this.baseAppComponent = baseAppComponent;
    }

    @Override
    public RetrofitCreator get() {
      return Preconditions.checkNotNull(baseAppComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
