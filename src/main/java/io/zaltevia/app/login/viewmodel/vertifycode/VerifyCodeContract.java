package io.zaltevia.app.login.viewmodel.vertifycode;

import androidx.annotation.NonNull;

import io.zaltevia.app.login.entity.SendVerityCodeReqEntity;
import io.zaltevia.app.login.entity.ThirdPartyRegisterEntity;
import io.zaltevia.app.login.entity.VerityCodeLoginReqEntity;
import io.zaltevia.app.login.interfaces.BaseLoginView;
import io.zaltevia.login.model.GeeSendMsgModel;
import io.zaltevia.baselibrary.user.bean.UserInfoModel;
import io.zaltevia.lib.basic.base.presenter.RxPresenter;

/**
 * Defines the contract between the verification-code screen and its presenter. VerifyCodeActivity
 * implements View.
 */
public interface VerifyCodeContract {

    /**
     * Every failure callback gets a Throwable whose message the activity shows as the error hint.
     * All except the voice-code failure also reset the code input.
     */
    interface View extends BaseLoginView {

        /**
         * 注册成功
         *
         * @param userInfoModel 用户信息
         */
        void onResponseRegisterSuccess(UserInfoModel userInfoModel);

        /**
         * 注册失败
         *
         * @param throwable 失败原因
         */
        void onResponseRegisterFailed(Throwable throwable);

        /**
         * 获取验证码成功
         *
         * @param needGeekTest 是否需要调用geektest验证
         */
        void onResponseGetVerifyCodeSuccess(boolean needGeekTest);

        /**
         * 获取验证码失败
         *
         * @param throwable 失败原因
         */
        void onResponseGetVerifyCodeFailed(Throwable throwable);

        /**
         * 获取语音验证码成功
         */
        void onResponseGetVoiceCodeSuccess();

        /**
         * 获取语音验证码失败
         *
         * @param throwable 失败原因
         */
        void onResponseGetVoiceCodeFailed(Throwable throwable);

        /**
         * 获取验证码极验信息成功
         *
         * @param token           token
         * @param geeSendMsgModel 极验信息
         */
        void onResultCheckGeeSuccess(String token, GeeSendMsgModel geeSendMsgModel, String oriLoginVerifyUrl);

        /**
         * 获取验证码极验信息失败
         *
         * @param token     token
         * @param throwable 失败原因
         */
        void onResultCheckGeeError(String token, Throwable throwable);

        /**
         * 发送短信验证码成功，回调
         */
        void onResultSendVerityCodeSuccess(String token, GeeSendMsgModel geeSendMsgModel, String oriLoginVerifyUrl);

        /**
         * 发送短信验证码失败，回调
         */
        void onResultSendVerityCodeError(String token, Throwable throwable);

    }

    interface Presenter extends RxPresenter<View> {

        //发送短信前查询是否需要进入极验验证
        void onRequestCheckGee(String token, String deviceId, String phone, String countryCode, String source);

        /**
         * 第三方注册
         *
         * @param entity 注册信息
         */
        void requestThirdPartyRegister(ThirdPartyRegisterEntity entity);

        /**
         * 发送短信验证码
         */
        void requestSendVerityCode(SendVerityCodeReqEntity entity);

        /**
         * 发送语音验证码
         *
         * @param phone          手机号
         * @param source         字段来源 appreg：注册 login：登录
         * @param noAccountToken token
         */
        void requestVoiceCode(String phone, String source, String noAccountToken);

        /**
         * 发送验证码
         *
         * @param phone 手机号
         */
        void requestVerityCode(@NonNull String phone, String type, String source, String specificToken, String noAccountToken);

        /**
         * 手机验证码登录
         */
        void requestVerificationCodeLogin(VerityCodeLoginReqEntity reqEntity);

        /**
         * 手机验证码登录
         *
         * @param phone    手机号
         * @param code     验证码
         * @param position 地理位置
         */
        void requestLoginByCode(@NonNull String phone, @NonNull String code, String noAccountMd5,
                                String position, String target_source);

    }

}
