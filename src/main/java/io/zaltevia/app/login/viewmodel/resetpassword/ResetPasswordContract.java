/*
 * Pairs the reset-password screen's view callbacks with the presenter requests that trigger them:
 * each request method ends by calling one or more View methods with its outcome. Both nest in one
 * interface so the presenter is typed through RxPresenter to this exact View.
 */
package io.zaltevia.app.login.viewmodel.resetpassword;

import androidx.annotation.NonNull;

import io.zaltevia.app.login.interfaces.BaseLoginView;
import io.zaltevia.login.model.GeeSendMsgModel;
import io.zaltevia.lib.basic.base.presenter.RxPresenter;

public interface ResetPasswordContract {

    interface View extends BaseLoginView {

        //重置密码成功
        void onResetPasswordSuccess();

        //重置密码失败
        void onResetPasswordFailed(Throwable e);

        //发送验证码成功
        void onVerificationCodeSuccess();

        //发送语音验证码成功
        void onVoiceVerificationCodeSuccess();

        //重置密码粘贴板内容
        void setVerityCode(String code);

        //当手机号未注册时，提示
        void onMobileNotRegister();

        /**
         * Receives the Geetest status model after a status request succeeds; the presenter passes
         * it on even when it is null.
         */
        void onGeeTestStatusSuccess(GeeSendMsgModel geeTestStatusModel);

        void onGeeTestStatusFailed(Throwable throwable);
    }

    interface Presenter extends RxPresenter<View> {

        //重置密码
        void requestResetPassword(@NonNull String mobile, String password, String confirmPassword, String verificationCode);

        //发送短信验证码
        void requestVerificationCode(@NonNull String mobile, String source, String geetestChallenge, String geetestValidate, String geetestSeccode);

        //发送语音验证码
        void requestVoiceVerificationCode(String mobile, String areaCode);

        /**
         * The four values are sent as a map, and the answer arrives through onGeeTestStatusSuccess
         * or onGeeTestStatusFailed.
         */
        void requestGeeTestStatus(String deviceId, String mobile, String areaCode, String source);
    }
}
