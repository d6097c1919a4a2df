/*
 * Declares the view callbacks and the presenter call for requesting a verification code.
 */
package io.zaltevia.app.login.viewmodel.thirdparty;

import io.zaltevia.app.login.interfaces.BaseLoginView;
import io.zaltevia.lib.basic.base.presenter.RxPresenter;

public interface ThirdPartyContract {

    interface View extends BaseLoginView {

        /**
         * Receives the needGeetest flag read from a successful send-message response.
         */
        void onResultGetCodeSuccess(boolean needGeetest);

        void onResultRegisterError(Throwable throwable);

    }

    interface Presenter extends RxPresenter<View> {
        void requestVerificationCode(String geetestChallenge, String geetestValidate, String geetestSeccode);
    }
}
