package io.zaltevia.login.login;

import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.base.mvp.BasePresenter;
import io.zaltevia.baselibrary.user.bean.UserInfoModel;

/**
 * Contracts between the login screens and their presenters. Presenters start requests, and views
 * receive each outcome through exactly one callback.
 */
public interface LoginContract {

    interface LoginView {
        /**
         * 登录成功
         */
        void onResultLoginSuccess(UserInfoModel userInfo);

        /**
         * 登录失败
         */
        void onResultLoginError(Throwable e);

        /**
         * 登录需要进一步验证
         */
        void onResultGotoLoginValidate();

        /**
         * 发送验证码成功
         */
        void onResultGetCodeSuccess(String requestCodeType, boolean needGeetest, String source);

        /**
         * 发送验证码失败
         */
        void onResultGetCodeError(String requestCodeType, Throwable e);

        /**
         * 选择区号返回
         */
        void onResultChooseRegion(String areaCode, boolean isDomestic);
    }

    /**
     * The provider codes documented below are also the strings that LoginGuideFragment passes to
     * onRequestThirdParty.
     */
    interface ThirdPartyView {

        /**
         * 第三方登录成功
         */
        void onResultThirdPartySuccess(UserInfoModel userInfo);

        /**
         * 第三方登录用户尚未注册
         *
         * @param provider    第三方类型: 1-新浪微博 2-微信 3-QQ
         * @param accessToken access_token
         * @param openId      openId
         * @param unionId     unionId
         */
        void onResultThirdPartyNotRegister(String provider, String accessToken, String openId, String unionId);
    }


    /**
     * Phone numbers are passed in without an area code. The implementation decides whether to
     * prefix the selected region's code.
     */
    interface LoginPresenter extends BasePresenter {

        /**
         * 获取验证码
         *
         * @param source             发送验证码的场景
         * @param geetest_challenge  极验验证的id
         * @param geetest_validate   极验验证的拼图结果
         * @param geetest_seccode    极验验证的简码
         */
        void onRequestGetCode(String mobile, String source, String errorHint,
                              String geetest_challenge, String geetest_validate, String geetest_seccode);

        /**
         * 请求登录
         *
         * @param mobile            手机号
         * @param pwd               密码
         * @param positioning       定位信息
         * @param latitudeLongitude 经纬度
         */
        void onRequestLogin(String mobile, String pwd, String positioning,String latitudeLongitude);


        /**
         * 选择地区
         */
        void onRequestRegion();
    }


    /**
     * providerString must match share_media, for example "2" with WEIXIN, "3" with QQ and "1" with
     * SINA.
     */
    interface ThirdPartyPresenter {

        /**
         * 发起第三方登录
         */
        void onRequestThirdParty(String providerString, SHARE_MEDIA share_media);

    }
}
