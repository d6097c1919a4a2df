/*
 * Declares the calls between the password-reset screen and its presenter; ResetPasswordActivity
 * implements the view side.
 */
package io.zaltevia.login.login.resetPWD;

import io.zaltevia.login.model.Region;

public interface ResetPasswordContract {

    interface ResetPasswordView {
        void onRequestVerificationCodeSuccess();

        void onRequestVoiceVerificationCodeSuccess();

        void onResetPasswordError(Throwable throwable);

        void onResetPasswordSuccess();

        void onResultMobileNotRegister();

    }

    interface ResetPasswordPresenter {
        /**
         * The three gee* arguments carry captcha result fields; the activity passes null for all
         * three when no captcha is required.
         */
        void onRequestVerificationCode(Region region, String mobile, String scene, String geeChange,String geeValidate, String geeSeccode);

        void onRequestVoiceVerificationCode(Region region, String mobile);

        void onRequestResetPassword(Region region, String mobile, String code, String newPassword);

    }
}
