/*
 * Builds the login dependency graph on top of a BaseAppComponent. The Builder needs a
 * BaseAppComponent and creates a default ExposeModule if none is given. initialize then turns the
 * base component's RetrofitCreator into one cached LoginApi provider. Each inject call fills a
 * target's fields with newly built objects. LoginDataProviderImpl gets a new ExposeLoginModel.
 * LoginMethodProviderImpl gets a new AppInfoPresenter, which holds a new OneLoginModel. Both
 * models receive the same LoginApi instance for the life of this component.
 */
package io.zaltevia.app.login.di.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.zaltevia.app.login.di.module.ExposeModule;
import io.zaltevia.app.login.di.module.ExposeModule_ProvideLoginApiFactory;
import io.zaltevia.app.login.http.LoginApi;
import io.zaltevia.app.login.serviceimpl.ExposeLoginModel;
import io.zaltevia.app.login.serviceimpl.ExposeLoginModel_Factory;
import io.zaltevia.app.login.serviceimpl.ExposeLoginModel_MembersInjector;
import io.zaltevia.app.login.serviceimpl.LoginDataProviderImpl;
import io.zaltevia.app.login.serviceimpl.LoginDataProviderImpl_MembersInjector;
import io.zaltevia.app.login.serviceimpl.LoginMethodProviderImpl;
import io.zaltevia.app.login.serviceimpl.LoginMethodProviderImpl_MembersInjector;
import io.zaltevia.app.login.viewmodel.oneLogin.AppInfoPresenter;
import io.zaltevia.app.login.viewmodel.oneLogin.AppInfoPresenter_Factory;
import io.zaltevia.app.login.viewmodel.oneLogin.AppInfoPresenter_MembersInjector;
import io.zaltevia.app.login.viewmodel.oneLogin.OneLoginModel;
import io.zaltevia.app.login.viewmodel.oneLogin.OneLoginModel_Factory;
import io.zaltevia.app.login.viewmodel.oneLogin.OneLoginModel_MembersInjector;
import io.zaltevia.lib.basic.base.di.component.BaseAppComponent;
import io.zaltevia.lib.basic.network.http.creator.RetrofitCreator;

import javax.inject.Provider;

public final class DaggerExposeComponent implements ExposeComponent {
    /**
     * Not cached, so each get asks the base component for its RetrofitCreator again.
     */
    private Provider<RetrofitCreator> getRetrofitProvider;

    /**
     * DoubleCheck builds the LoginApi on the first get and returns that same instance on every
     * later get in this component.
     */
    private Provider<LoginApi> provideLoginApiProvider;

    /**
     * Only Builder.build calls this, after both arguments have been checked or defaulted.
     */
    private DaggerExposeComponent(ExposeModule exposeModuleParam, BaseAppComponent baseAppComponentParam) {

        initialize(exposeModuleParam, baseAppComponentParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ExposeModule exposeModuleParam, final BaseAppComponent baseAppComponentParam) {
        // Assign this first: the factory below captures the provider reference when it is created,
        // so reversing these steps would hand it null.
        this.getRetrofitProvider = new io_zaltevia_lib_basic_base_di_component_BaseAppComponent_getRetrofit(baseAppComponentParam);
        this.provideLoginApiProvider = DoubleCheck.provider(
                ExposeModule_ProvideLoginApiFactory.create(
                        exposeModuleParam,
                        getRetrofitProvider
                )
        );
    }

    /**
     * Not scoped: each call constructs a new presenter and injects its model right away.
     */
    private AppInfoPresenter getAppInfoPresenter() {
        return injectAppInfoPresenter(
                AppInfoPresenter_Factory.newInstance()
        );
    }

    private ExposeLoginModel getExposeLoginModel() {
        return injectExposeLoginModel(
                ExposeLoginModel_Factory.newInstance()
        );
    }

    private OneLoginModel getOneLoginModel() {
        return injectOneLoginModel(
                OneLoginModel_Factory.newInstance()
        );
    }

    /**
     * Each injection creates a new ExposeLoginModel. Injecting the same instance twice replaces
     * its model with a second one, but the LoginApi underneath stays the same.
     */
    private LoginDataProviderImpl injectLoginDataProviderImpl(
            LoginDataProviderImpl instance
    ) {
        LoginDataProviderImpl_MembersInjector.injectMModel(instance, getExposeLoginModel());
        return instance;
    }

    private AppInfoPresenter injectAppInfoPresenter(AppInfoPresenter instance) {
        // The presenter's model is a new OneLoginModel, so two presenters never share a model.
        AppInfoPresenter_MembersInjector.injectMModel(instance,getOneLoginModel());
        return instance;
    }

    private ExposeLoginModel injectExposeLoginModel(ExposeLoginModel instance) {
        // The LoginApi is built on the first call, which needs the base component's getRetrofit to
        // return non-null at that moment.
        ExposeLoginModel_MembersInjector.injectApi(instance, provideLoginApiProvider.get());
        return instance;
    }

    private OneLoginModel injectOneLoginModel(OneLoginModel instance) {
        OneLoginModel_MembersInjector.injectApi(instance, provideLoginApiProvider.get());
        return instance;
    }

    private LoginMethodProviderImpl injectLoginMethodProviderImpl(LoginMethodProviderImpl instance) {
        LoginMethodProviderImpl_MembersInjector.injectMPresenter(instance, getAppInfoPresenter());
        return instance;
    }

    /**
     * Field injection only: the caller constructs the object, and this component just sets its
     * fields.
     */
    @Override
    public void inject(LoginDataProviderImpl loginDataProviderImpl){
        injectLoginDataProviderImpl(loginDataProviderImpl);
    }

    @Override
    public void inject(LoginMethodProviderImpl loginMethodProviderImpl){
        injectLoginMethodProviderImpl(loginMethodProviderImpl);
    }



    public static final class Builder {
        private ExposeModule exposeModule;
        private BaseAppComponent baseAppComponent;

        private Builder() {
        }


        public Builder baseAppComponent(BaseAppComponent baseAppComponent) {
            // Rejects null immediately, rather than waiting until build.
            this.baseAppComponent = Preconditions.checkNotNull(baseAppComponent);
            return this;
        }

        public ExposeComponent build() {
            // The module is optional and defaults to a new ExposeModule. The base component is
            // required, and build throws if it was never set.
            if (exposeModule == null) {
                this.exposeModule = new ExposeModule();
            }
            Preconditions.checkBuilderRequirement(baseAppComponent, BaseAppComponent.class);
            return new DaggerExposeComponent(exposeModule, baseAppComponent);
        }

        public Builder exposeModule(ExposeModule exposeModule) {
            this.exposeModule = Preconditions.checkNotNull(exposeModule);
            return this;
        }
    }


    /**
     * Exposes BaseAppComponent.getRetrofit through the Provider interface the module factory
     * expects.
     */
    public static class io_zaltevia_lib_basic_base_di_component_BaseAppComponent_getRetrofit implements Provider<RetrofitCreator> {
        private final BaseAppComponent baseAppComponent;

        public io_zaltevia_lib_basic_base_di_component_BaseAppComponent_getRetrofit(BaseAppComponent baseAppComponent) {
            this.baseAppComponent = baseAppComponent;
        }

        @Override
        public RetrofitCreator get() {
            // A null from getRetrofit fails here, when the LoginApi is first requested, not when
            // build is called.
            return Preconditions.checkNotNull(baseAppComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
