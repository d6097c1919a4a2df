/*
 * Pairs the login guide presenter's two requests, third-party login and one-key phone login, with
 * the callbacks the view receives for each outcome. A third-party request ends in
 * onThirdPartySuccess, onThirdPartyNotRegister or a registration callback. A one-key request ends
 * in onOneLoginSuccess or onOneLoginFail. The view also inherits BaseLoginView.
 */
package io.zaltevia.app.login.viewmodel.loginguide;

import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.app.login.interfaces.BaseLoginView;
import io.zaltevia.baselibrary.user.bean.UserInfoModel;
import io.zaltevia.lib.basic.base.presenter.RxPresenter;

public interface LoginGuideContract {
  interface Presenter extends RxPresenter<View> {

    void requestThirdParty(String type, SHARE_MEDIA platform);

    void requestOneKeyLogin(String authCode, String appId, String type, String app_key,
        String timeStamp, String accessToken, String p);
  }


  interface View extends BaseLoginView {

    void onResponseRegisterSuccess(UserInfoModel userInfoModel);

    void onResponseRegisterFailed(Throwable e);

    void onJumpLoginActivity();

    /**
     * The nickname, avatar and token are the ones returned by the third-party platform, passed on
     * so the registration page can use them.
     */
    void onJumpThirdPartyRegisterActivity(String type, String nickName, String avatar, String token);

    // 检测到手机登录方案可用
    void onOneLoginSuccess(UserInfoModel userInfoModel);

    // 检测到手机登录方案可用，但是登录失败
    void onOneLoginFail(Throwable e);

    // 用户尚未注册
    void onThirdPartyNotRegister(String type, String nickName, String avatar, String token);

    void onThirdPartySuccess(UserInfoModel userInfoModel);
  }
}
