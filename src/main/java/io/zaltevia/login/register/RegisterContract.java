/*
 * Declares the MVP contract for phone registration: the presenter takes region, text or voice code
 * and register requests, and reports each outcome back through the matching view callback.
 */
package io.zaltevia.login.register;

import io.zaltevia.baselibrary.base.mvp.BasePresenter;
import io.zaltevia.baselibrary.user.bean.UserInfoModel;

public interface RegisterContract {
    interface RegisterPresenter extends BasePresenter {

        void onRequestRegion();

        void onRequestGetCode(String code);

        void onRequestVoiceCode(String code);

        void onRequestRegister(String password, String countryCode, String mobile, String code, String sourceType);
    }

    interface RegisterView {
        void onResultChooseRegion(String areaCode, boolean isDomestic);

        void onResultGetCodeSuccess();

        void onResultGetVoiceCodeSuccess();

        void onResultRegisterSuccess(UserInfoModel userInfoModel);

        void onResultRegisterError(Throwable throwable);

        void onResultMobileHasRegister();

        /**
         * The presenter is handed to the view through this setter.
         */
        void setPresenter(RegisterContract.RegisterPresenter presenter);
    }
}
