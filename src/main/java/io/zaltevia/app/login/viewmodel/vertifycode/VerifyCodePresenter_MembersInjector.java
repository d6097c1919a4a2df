/*
 * Injects an existing VerifyCodePresenter. It sets the same five BaseLoginPresenter fields as
 * VerifyCodePresenter_Factory, in the same order, taking one value from each provider per
 * injectMembers call. The Geetest config is again wrapped with DoubleCheck.lazy. Each injection
 * therefore gets a new lazy holder with its own cache.
 */
package io.zaltevia.app.login.viewmodel.vertifycode;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import io.zaltevia.app.login.base.BaseLoginPresenter_MembersInjector;
import io.zaltevia.app.login.entity.PhoneNumInfoEntity;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class VerifyCodePresenter_MembersInjector implements MembersInjector<VerifyCodePresenter> {

    private final Provider<Gson> mGsonProvider;

    private final Provider<GT3GeetestUtils> gt3GeetestUtilsProvider;

    private final Provider<VerifyCodeModel> mModelProvider;

    private final Provider<PhoneNumInfoEntity> phoneNumInfoProvider;

    private final Provider<GT3ConfigBean> gt3ConfigProvider;

    public VerifyCodePresenter_MembersInjector(Provider<Gson> mGsonProvider, Provider<GT3GeetestUtils> gt3GeetestUtilsProvider, Provider<VerifyCodeModel> mModelProvider, Provider<PhoneNumInfoEntity> phoneNumInfoProvider, Provider<GT3ConfigBean> gt3ConfigProvider) {
        this.mGsonProvider = mGsonProvider;
        this.gt3GeetestUtilsProvider = gt3GeetestUtilsProvider;
        this.mModelProvider = mModelProvider;
        this.phoneNumInfoProvider = phoneNumInfoProvider;
        this.gt3ConfigProvider = gt3ConfigProvider;
    }

    public static MembersInjector<VerifyCodePresenter> create(Provider<Gson> mGsonProvider, Provider<GT3GeetestUtils> gt3GeetestUtilsProvider, Provider<VerifyCodeModel> mModelProvider, Provider<PhoneNumInfoEntity> phoneNumInfoProvider, Provider<GT3ConfigBean> gt3ConfigProvider) {
        return new VerifyCodePresenter_MembersInjector(mGsonProvider, gt3GeetestUtilsProvider, mModelProvider, phoneNumInfoProvider, gt3ConfigProvider);
    }

    @Override
    public void injectMembers(VerifyCodePresenter instance) {
        // Gson, the Geetest helper, the model and the phone-number info are fetched at once, with
        // one provider call each.
        BaseLoginPresenter_MembersInjector.injectMGson(instance, mGsonProvider.get());
        BaseLoginPresenter_MembersInjector.injectGt3GeetestUtils(instance, gt3GeetestUtilsProvider.get());
        BaseLoginPresenter_MembersInjector.injectMModel(instance, mModelProvider.get());
        BaseLoginPresenter_MembersInjector.injectPhoneNumInfo(instance, phoneNumInfoProvider.get());
        // Each call wraps the provider in a new holder, so caching is per presenter. Whether two
        // presenters see the same config object depends on the scope of gt3ConfigProvider.
        BaseLoginPresenter_MembersInjector.injectGt3Config(instance, DoubleCheck.lazy(gt3ConfigProvider));
    }
}
