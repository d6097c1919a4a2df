/*
 * Answers the login module's data requests from other modules through ARouter. init builds the
 * Dagger component and injects mModel, which both code requests depend on. The remaining getters
 * return constants or delegate to RegisterGuideActivity, and need no injection.
 */
package io.zaltevia.app.login.serviceimpl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.reactivex.Observable;
import io.zaltevia.app.login.LoginRouterPath;
import io.zaltevia.app.login.R;
import io.zaltevia.app.login.di.component.DaggerExposeComponent;
import io.zaltevia.app.login.di.module.ExposeModule;
import io.zaltevia.app.login.expose.data.ILoginDataProvider;
import io.zaltevia.app.login.viewmodel.registerguide.RegisterGuideActivity;
import io.zaltevia.baselibrary.http.bean.BaseResponseModel;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;

import javax.inject.Inject;

/**
 * Login data for the other modules: verification codes, the codes the login screens answer
 * with, and whether the register guide is due.
 */
@Route(path = LoginRouterPath.IMPL_LOGIN_DATA_PROVIDER_PATH)
public class LoginDataProviderImpl implements ILoginDataProvider {

    /**
     * Null until init runs; ARouter calls init when it creates the provider.
     */
    @Inject
    public ExposeLoginModel mModel;

    @Override
    public void init(Context context) {
        // The component is built from the app-wide base component, so init depends on that
        // component already existing.
        DaggerExposeComponent.builder()
                .baseAppComponent(BaseLibApplication.getBaseAppComponent())
                .exposeModule(new ExposeModule())
                .build()
                .inject(this);
    }

    /**
     * Callers pass the source of the request as the third argument; the token is the one the
     * login screens store under TOKEN_STR.
     */
    @Override
    public Observable<BaseResponseModel> getVerifyCodeData(Context mContext, String phoneNumber, String source) {
        // The token is read on each call, so a token stored after init is still used.
        return mModel.verificationCode(phoneNumber, source, token(mContext));
    }

    @Override
    public Observable<BaseResponseModel> getVoiceVerifyCodeData(Context mContext, String phoneNumber, String source) {
        // Same as above, but for the voice code.
        return mModel.voiceVerificationCode(phoneNumber, source, token(mContext));
    }

    private String token(Context context) {
        return SharePreferencesUtil.getInstance().getString(context, "TOKEN_STR", "token");
    }

    @Override
    public String getChineseAreaCode() {
        // A fixed string, with no lookup.
        return "+86";
    }

    @Override
    public int getLoginOutSuccessResultCodeData() {
        return LoginRouterPath.ResultCodes.RESULT_CODE_LOGIN_OUT_SUCCESS;
    }

    @Override
    public boolean getRegisterGuideNeedShowData() {
        // Delegates to RegisterGuideActivity's static check, so this can be called without that
        // screen existing.
        return RegisterGuideActivity.needShow();
    }

    @Override
    public int getRegisterGuideResultCodeData() {
        // The register guide shares the login success result code.
        return LoginRouterPath.ResultCodes.RESULT_LOGIN_SUCCESS;
    }

    @Override
    public int getRegionListRequestCodeData() {
        return LoginRouterPath.RequestCodes.REQUEST_REGION_LIST_CODE;
    }

    @Override
    public int getShapeLoginRegisterGuideLoginDrawable() {
        return R.drawable.shape_login_register_guide_login;
    }
}
