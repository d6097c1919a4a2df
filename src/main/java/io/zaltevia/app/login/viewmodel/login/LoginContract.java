package io.zaltevia.app.login.viewmodel.login;

import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.app.login.entity.PwdLoginReqEntity;
import io.zaltevia.app.login.entity.SendVerityCodeReqEntity;
import io.zaltevia.app.login.entity.ThirdPartyRegisterEntity;
import io.zaltevia.app.login.entity.IxreNixEntity;
import io.zaltevia.app.login.interfaces.BaseLoginView;
import io.zaltevia.login.model.GeeSendMsgModel;
import io.zaltevia.baselibrary.user.bean.UserInfoModel;
import io.zaltevia.lib.basic.base.presenter.RxPresenter;

/**
 * Holds the presenter and view interfaces of the login screen together, so a change to one side of
 * the exchange is made next to the other.
 */
public class LoginContract {

    /**
     * Implementations take requests from the view and answer only through LoginView callbacks.
     * Being an RxPresenter, it is bound to a LoginView.
     */
    public interface LoginPresenter extends RxPresenter<LoginView>{
        /**
         * 发送验证码
         * @param entity
         * */
        void requestSendVerityCode(SendVerityCodeReqEntity entity);

        /**
         * 请求极验返回结果
         * @param challenge
         * @param gtKey
         * @param validate
         * @param seccode
         * @param phoneNumber
         * */
        void onRequestCheckGee(String challenge,String gtKey,String validate,String seccode,String phoneNumber);

        /**
         * 三方登录
         * @param uid 理论上是get不到的
         * @param share_media 返回当前选择的三方登录类型是什么
         * */
        void requestThirdParty(String uid,SHARE_MEDIA share_media);

        /**
         * 判断第三方登录的人是否注册
         * @param xm
         * */
        void requestThirdPartyRegister(ThirdPartyRegisterEntity xm);

        /**
         * 账号和密码登录
         * @param pwdLoginReqEntity
         * */
        void requestPasswordLogin(PwdLoginReqEntity pwdLoginReqEntity);


    }

    /**
     * Most requests end in a paired success or error callback. Sending a code ends in
     * onResultSendVerityCodeSuccess or onResultSendVerityCodeError, and both carry the phone
     * number and geeCaptchaType along with the result. Password login ends in
     * onResultPasswordLoginSuccess or onResultPasswordLoginError. Third-party login ends in
     * onThirdPartySuccess or onThirdPartyNotRegister.
     */
    public interface LoginView extends BaseLoginView{
        /**
         * 发送验证码返回正确处理
         * @param phoneNumber
         * @param model
         * */
        void onResultSendVerityCodeSuccess(String phoneNumber, GeeSendMsgModel model,String geeCaptchaType);

        /**
         * 发送验证码返回失败的处理
         * @param phoneNumber
         * @param e
         * */
        void onResultSendVerityCodeError(String phoneNumber, Throwable e,String geeCaptchaType);

        /**
         * 回调续玄验证成功，回调续玄登录信息
         * @param model
         * */
        void onResultPasswordLoginSuccess(UserInfoModel model);

        /**
         * 回调续玄登录失败
         * @param e
         * */
        void onResultPasswordLoginError(Throwable e);

        /**
         * 请求极验返回失败
         * @param msg
         * @param e
         * */
        void onResultCheckGeeError(String msg, Throwable e);

        /**
         * 刷新文字描述
         * @param mobile
         * */
        void reFreshTextHint(String mobile);

        /**
         * 三方登录通过后的处理
         * @param data
         * */
        void onThirdPartySuccess(UserInfoModel data);

        /**
         * 看是否注册账号
         * @param xm
         * */
        void onThirdPartyNotRegister(IxreNixEntity xm);

        /**
         * 跳转极验验证
         * */
        void onGotoLoginValidate();

        /**
         * 返回注册成功的用户信息
         * @param data
         * */
        void onResponseRegisterSuccess(UserInfoModel data);

        /**
         * 返回注册失败
         * @param e
         * */
        void onResponseRegisterFailed(Throwable e);

        /**
         * 跳转注册页面
         * @param xm
         * */
        void onJumpThirdPartyRegisterActivity(IxreNixEntity xm);

        /**
         * 跳转登陆页面
         * */
        void onJumpLoginActivity();
    }
}
