package io.zaltevia.login.code;

import io.zaltevia.baselibrary.base.mvp.BasePresenter;
import io.zaltevia.baselibrary.user.bean.UserInfoModel;

/**
 * 验证码界面相关交互---MVP模式
 */

public interface VerifyCodeContract {
    /**
     * The activity reads onResultGetCodeSuccess(true) as "captcha required" and false as "code
     * sent". Each error callback shows the throwable's message to the user.
     */
    interface VerifyCodeView {
        /**
         * 获取验证码结果回传
         */
        void onResultGetCodeSuccess(boolean result);

        void onResultGetCodeError(Throwable e);

        /**
         * 语音验证码结果回传
         */
        void onResultGetVoiceCodeSuccess();

        void onResultGetVoiceCodeError(Throwable e);

        /**
         * 调用注册
         *
         */
        void onResultRegisterSuccess(UserInfoModel userInfoModel);

        void onResultRegisterError(Throwable e);
    }

    /**
     * The geetest fields are null on a first code or login request and are filled in after a
     * captcha. The third-party register call receives position and coordinates from the activity,
     * or the LocationHelper fallbacks, plus three empty extras.
     */
    interface VerifyCodePresenter extends BasePresenter {

        /** 请求验证码
         * @param phoneNumber  手机号
         * @param source 来源
         * @param geetestChallenge
         * @param geetestValidate
         * @param geetestSeccode
         */
        void onRequestGetCode(String phoneNumber, final String source, String geetestChallenge, String geetestValidate, String geetestSeccode);

        /** 第三方注册
         * @param oauthProvider 是来自哪个平台登录（qq/微博/微信）
         * @param accessToken  token
         * @param openId 用户在此平台的唯一标识
         * @param unionId 用户在平台（如微信）唯一标识
         * @param phoneNumber  手机号
         * @param verifyCode 验证码
         * @param position 城市
         * @param latitudeLongitude 经纬度
         * @param extra1
         * @param extra2
         * @param extra3
         */
        void onRequestThirdPartyRegister(String oauthProvider, String accessToken, String openId, String unionId, String phoneNumber, String verifyCode, String position, String latitudeLongitude, String extra1, String extra2, String extra3);


        /**
         * 请求语音验证码
         * @param phoneNumber
         */
        void onRequestVoiceCode(String phoneNumber,final String source);

        /** 注册登录（手机号登录）
         * @param phoneNumber
         * @param code
         * @param position 城市
         * @param latitudeLongitude 经纬度
         */
     void onRequestLogin(String phoneNumber, String code, String position, String latitudeLongitude, String geetestChallenge, String geetestValidate, String geetestSeccode);
    }

}
