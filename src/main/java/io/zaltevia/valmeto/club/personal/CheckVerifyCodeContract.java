/*
 * Defines the two sides of the verification-code screen. The presenter interface lists the four
 * requests the view can make, and the view interface has a success and a failure callback for each
 * of them.
 */
package io.zaltevia.valmeto.club.personal;

public interface CheckVerifyCodeContract {

    /**
     * The activity passes area code plus number as the mobile to onRequestSendVerifyCode but only
     * the number to onRequestVoiceCode.
     */
    interface CheckVerifyCodePresenter {
        //请求验证验证码
        void onRequestVerifyCode(String areaCode, String mobile, String code, boolean isFromNewMobile);

        //请求发送验证码
        void onRequestSendVerifyCode(String mobile, String source);

        //请求语音验证码
        void onRequestVoiceCode(String mobile, String source);

        //请求更换新的手机号
        void onRequestUpdateMobile(String areaCode,String mobile);

    }

    /**
     * The activity shows each failure Throwable's message in its error hint.
     */
    interface CheckVerifyCodeView {
        void onResultSendVerifyCodeSuccess();

        void onResultSendVerifyCodeFailure(Throwable throwable);

        void onResultUpdateMobileSuccess();

        void onResultUpdateMobileFailure(Throwable throwable);

        void onResultGetVoiceCodeSuccess();

        void onResultGetVoiceCodeFailure(Throwable throwable);

        void onResultVerifyCodeSuccess();

        void onResultVerifyCodeFailure(Throwable throwable);


    }
}
