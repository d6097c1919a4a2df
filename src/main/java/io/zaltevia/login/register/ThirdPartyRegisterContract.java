/*
 * Defines the MVP contract for linking a third-party login to a mobile number: the presenter picks
 * regions and requests codes, optionally with captcha values, and the view receives the results.
 */
package io.zaltevia.login.register;

import io.zaltevia.baselibrary.base.mvp.BasePresenter;

/**
 * 第三方登录相关的代理
 */
public interface ThirdPartyRegisterContract {

    interface ThirdPartyRegisterPresenter extends BasePresenter {
        void onRequestRegion();

        void onRequestGetCode(String mobile, String sourceType, String challenge, String validate, String seccode);
    }

    interface ThirdPartyRegisterView {
        void onResultChooseRegion(String areaCode, boolean isDomestic);

        void onResultGetCodeSuccess(boolean needGeetest);

        void onResultRegisterError(Throwable throwable);

    }
}
