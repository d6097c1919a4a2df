/*
 * Builds VerifyCodePresenter instances for Dagger. get() calls the empty constructor, then sets
 * five fields declared on BaseLoginPresenter from the providers captured at construction. Gson,
 * the Geetest helper, the model and the phone-number info are fetched right away. The Geetest
 * config is wrapped with DoubleCheck.lazy, so it is created only when first read. Every get()
 * builds a new presenter.
 */
package io.zaltevia.app.login.viewmodel.vertifycode;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import io.zaltevia.app.login.base.BaseLoginPresenter_MembersInjector;
import io.zaltevia.app.login.entity.PhoneNumInfoEntity;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class VerifyCodePresenter_Factory implements Factory<VerifyCodePresenter> {

    private final Provider<Gson> mGsonProvider;

    private final Provider<GT3GeetestUtils> gt3GeetestUtilsProvider;

    /**
     * The model comes from its own provider, so the presenter receives whatever instance that
     * provider returns, already injected or not.
     */
    private final Provider<VerifyCodeModel> mModelProvider;

    private final Provider<PhoneNumInfoEntity> phoneNumInfoProvider;

    private final Provider<GT3ConfigBean> gt3ConfigProvider;

    public VerifyCodePresenter_Factory(Provider<Gson> mGsonProvider, Provider<GT3GeetestUtils> gt3GeetestUtilsProvider, Provider<VerifyCodeModel> mModelProvider, Provider<PhoneNumInfoEntity> phoneNumInfoProvider, Provider<GT3ConfigBean> gt3ConfigProvider) {
        this.mGsonProvider = mGsonProvider;
        this.gt3GeetestUtilsProvider = gt3GeetestUtilsProvider;
        this.mModelProvider = mModelProvider;
        this.phoneNumInfoProvider = phoneNumInfoProvider;
        this.gt3ConfigProvider = gt3ConfigProvider;
    }

    public static VerifyCodePresenter_Factory create(Provider<Gson> mGsonProvider, Provider<GT3GeetestUtils> gt3GeetestUtilsProvider, Provider<VerifyCodeModel> mModelProvider, Provider<PhoneNumInfoEntity> phoneNumInfoProvider, Provider<GT3ConfigBean> gt3ConfigProvider) {
        return new VerifyCodePresenter_Factory(mGsonProvider, gt3GeetestUtilsProvider, mModelProvider, phoneNumInfoProvider, gt3ConfigProvider);
    }

    public static VerifyCodePresenter newInstance() {
        return new VerifyCodePresenter();
    }

    @Override
    public VerifyCodePresenter get() {
        // Construction and injection happen in one call. A presenter returned by get() is
        // therefore ready for its request methods, which read mModel and, in the Geetest flow,
        // gt3GeetestUtils.
        VerifyCodePresenter instance = newInstance();
        BaseLoginPresenter_MembersInjector.injectMGson(instance, mGsonProvider.get());
        BaseLoginPresenter_MembersInjector.injectGt3GeetestUtils(instance, gt3GeetestUtilsProvider.get());
        BaseLoginPresenter_MembersInjector.injectMModel(instance, mModelProvider.get());
        BaseLoginPresenter_MembersInjector.injectPhoneNumInfo(instance, phoneNumInfoProvider.get());
        // DoubleCheck.lazy defers gt3ConfigProvider.get() until the presenter first reads the
        // config, then caches that value. The config is created at most once per presenter, and
        // not at all if it is never read.
        BaseLoginPresenter_MembersInjector.injectGt3Config(instance, DoubleCheck.lazy(gt3ConfigProvider));
        return instance;
    }
}
