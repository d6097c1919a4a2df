/*
 * Runs the login screen's three paths: one-tap carrier login through AuthHelper's login activity,
 * third-party OAuth through UMShareAPI followed by a server login, and third-party registration.
 * loginIxreNix sets up the carrier screen and routes its buttons; the token callback collects
 * carrier, auth code and location, then calls requestOneKeyLogin for type 0 or
 * requestThirdPartyRegister for type 1. The social buttons go to requestThirdParty. Its OAuth
 * completion stores the token and ids in fields, then loginWithThirdParty copies them into the
 * shared injected ixreNixEntity. Server calls go through mModel, and their results reach mView
 * through BaseLoginObserver subclasses whose super call always runs first.
 */
package io.zaltevia.app.login.viewmodel.loginguide;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;
import com.ixrenix.jiyansdk.AuthHelper;
import com.ixrenix.jiyansdk.GlobalAuthInfo;
import com.ixrenix.jiyansdk.ui.LoginActivityCallback;
import com.ixrenix.jiyansdk.utils.JiYanException;
import com.ixrenix.jiyansdk.utils.NetworkInfo;
import com.ixrenix.jiyansdk.utils.OperatorType;

import io.zaltevia.app.login.base.BaseLoginObserver;
import io.zaltevia.app.login.base.BaseLoginPresenter;
import io.zaltevia.app.login.entity.ThirdPartyRegisterEntity;
import io.zaltevia.app.login.entity.IxreNixEntity;
import io.zaltevia.app.login.viewmodel.oneLogin.ConfigUI;
import io.zaltevia.baselibrary.helper.AppActiveUtil;
import io.zaltevia.baselibrary.helper.LocationHelper;
import io.zaltevia.baselibrary.http.exception.StatusErrorException;
import io.zaltevia.baselibrary.user.bean.UserInfoModel;
import io.zaltevia.baselibrary.utils.AppInfoUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.lib.basic.AppLauncher;
import io.zaltevia.lib.basic.event.SkipProviderClauseEvent;
import io.zaltevia.sensors.SensorsDataManager;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.valmeto.sdk.ubt.utils.LUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * mModel is filled by injectMModel in the factory and members injector of this package. mView is
 * read here but never assigned in this file, so several callbacks test it for null before use.
 */
public class LoginGuidePresenter extends BaseLoginPresenter<LoginGuideContract.View, LoginGuideModel> implements LoginGuideContract.Presenter {

    /**
     * A single instance serves every third-party login. loginWithThirdParty overwrites its four
     * fields on each call, so overlapping logins write into the same object. The field is public
     * because LoginGuidePresenter_MembersInjector assigns it directly.
     */
    @Inject
    public IxreNixEntity ixreNixEntity;
    /**
     * Set by the latest OAuth completion and read later by loginWithThirdParty, which copies them
     * for its callbacks.
     * A second authorization before the first request returns replaces these values.
     */
    private String mAccessToken;
    private String mOpenid;
    private String mUnionid;

    /**
     * Dagger constructs through newInstance and injects fields afterwards, so ixreNixEntity and
     * the base fields are still null while this constructor runs.
     */
    @Inject
    public LoginGuidePresenter() {

    }


    /**
     * 一键登录请求接口
     */
    @Override
    public void requestOneKeyLogin(String token, String authCode, String carrier, String source, String positioning, String latitudeLongitude, String channel) {
        // Seven keys go in exactly as given. Null arguments become null values, which HashMap
        // accepts.
        Map<String, Object> params = new HashMap<>(7);
        params.put("token", token);
        params.put("authCode", authCode);
        params.put("carrier", carrier);
        params.put("source", source);
        params.put("positioning", positioning);
        params.put("latitudeLongitude", latitudeLongitude);
        params.put("channel", channel);

        // Nothing is checked locally. The result goes only to onOneLoginSuccess or onOneLoginFail,
        // each after the base observer's handling.
        mModel.requestOneLogin(params)
                .subscribe(new BaseLoginObserver<UserInfoModel>(mView) {
                    @Override
                    public void onError(@NotNull Throwable e) {
                        super.onError(e);
                        mView.onOneLoginFail(e);
                    }

                    @Override
                    public void onNext(@NotNull UserInfoModel model) {
                        super.onNext(model);
                        mView.onOneLoginSuccess(model);
                    }
                });
    }

    /**
     * 使用第三方登录授权
     *
     * @param provider 1-新浪 2-微信 3-QQ
     */
    @Override
    public void requestThirdParty(String provider, SHARE_MEDIA share_media) {

        // Returns before any side effect when no view is attached, because the dialog and the
        // OAuth call both need its activity context.
        if (mView == null) {
            return;
        }

        // Runs before the dialog and the OAuth flow start, whatever the authorization's outcome.
        AppActiveUtil.freezeAppOnForeground();

        // The dialog is shown only in onStart and closed in onComplete, onError and onCancel
        // through SocializeUtils' safe helpers.
        ProgressDialog dialog = new ProgressDialog(mView.getActivityContext());
        dialog.setMessage("授权中，请稍候...");
        // provider is not used by the OAuth call itself. It is carried unchanged into
        // loginWithThirdParty; loginIxreNix pairs 1 with SINA, 2 with WEIXIN and 3 with QQ.
        UMShareAPI.get(mView.getActivityContext()).doOauthVerify(mView.getActivityContext(), share_media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platformRouterConstant) {
                //授权开始的回调
                SocializeUtils.safeShowDialog(dialog);
            }

            @Override
            public void onComplete(SHARE_MEDIA platformRouterConstant, int i, Map<String, String> data) {
                SocializeUtils.safeCloseDialog(dialog);
                // The fields are written before the mView check, so a result that arrives with no
                // view attached still replaces the stored token and ids.
                mAccessToken = data.get("access_token");
                // SINA returns its id under "uid" and the other platforms under "openid". For
                // example, SINA data {uid=abc} gives mOpenid "abc", while a platform missing
                // "openid" leaves mOpenid null.
                if (platformRouterConstant.equals(SHARE_MEDIA.SINA)) {
                    //新浪获取openid的字段
                    mOpenid = data.get("uid");
                } else {
                    mOpenid = data.get("openid");
                }
                // Stays null when the platform returns no "unionid". The null is passed through as
                // is.
                mUnionid = data.get("unionid");
                // Only the key set is logged, never the values.
                Log.e("map", data.keySet().toString());
                if (mView == null) {
                    return;
                }
                // A null or empty access token counts as failed authorization. mOpenid is not
                // checked here.
                if (!TextUtils.isEmpty(mAccessToken)) {
                    // 获取用户详细信息
                    loginWithThirdParty(provider);
                } else {
                    if (mView == null) {
                        return;
                    }
                    mView.shortShow("授权失败！");
                }
            }

            @Override
            public void onError(SHARE_MEDIA platformRouterConstant, int i, Throwable throwable) {
                SocializeUtils.safeCloseDialog(dialog);
                if (mView == null) {
                    return;
                }
                // Shows the SDK's own error message text.
                mView.shortShow(throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platformRouterConstant, int i) {
                SocializeUtils.safeCloseDialog(dialog);
                if (mView == null) {
                    return;
                }
                mView.shortShow("取消授权！");
            }
        });
    }

    /**
     * @param type 1：新浪微博 2：微信 3：qq
     */
    private void loginWithThirdParty(String type) {

        // Overwrites the shared entity with this authorization's type, token and ids, and then
        // submits it.
        ixreNixEntity.provider = type;
        ixreNixEntity.accessToken = mAccessToken;
        ixreNixEntity.openid = mOpenid;
        ixreNixEntity.unionId = mUnionid;
        final String accessToken = mAccessToken;
        final String openid = mOpenid;
        final String unionid = mUnionid;

        mModel.getLoginInfo(ixreNixEntity)
                .subscribe(new BaseLoginObserver<UserInfoModel>(mView) {
                    @Override
                    public void onError(@NotNull Throwable e) {
                        super.onError(e);
                        // Only status -4 routes to registration, with this request's token and ids.
                        // Every other error is shown as text.
                        if (e instanceof StatusErrorException && ((StatusErrorException) e).getStatusCode() == -4) {
                            //用户第一次通过第三方登录
                            mView.onThirdPartyNotRegister(type, accessToken, openid, unionid);
                        } else {
                            mView.shortShow(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(@NotNull UserInfoModel userInfoModel) {
                        super.onNext(userInfoModel);
                        // Runs before the login-success event and the view callback, with a
                        // null-safe form of the encrypted uid.
                        SensorsDataManager.getInstance().login(StringUtil.makeSafe(userInfoModel.getEncryptedUid()));
                        // Maps type to event code: "1" to "4", "2" to "3", "3" to "5". Any other
                        // type records no event.
                        if (String.valueOf(1).equals(type)) {
                            CustomEventSender.saveLoginSuccessEvent("4");
                        } else if (String.valueOf(2).equals(type)) {
                            CustomEventSender.saveLoginSuccessEvent("3");
                        } else if (String.valueOf(3).equals(type)) {
                            CustomEventSender.saveLoginSuccessEvent("5");
                        }
                        // The server result is enriched with this request's token and a numeric
                        // login type. For example, "2" becomes 2; a non-numeric type makes
                        // Integer.valueOf throw NumberFormatException.
                        userInfoModel.setAccessToken(accessToken);
                        userInfoModel.setLoginType(Integer.valueOf(type));
                        // Checked after the analytics calls, so the login is recorded even when
                        // the view is gone.
                        if (mView == null) {
                            return;
                        }
                        mView.onThirdPartySuccess(userInfoModel);
                    }
                });
    }

    /**
     * Sends the registration entity as built by the caller. On failure the raw throwable goes to
     * onResponseRegisterFailed.
     */
    public void requestThirdPartyRegister(ThirdPartyRegisterEntity entity) {
        mModel.registerByThird(entity).
                subscribe(new BaseLoginObserver<UserInfoModel>(mView) {
                    @Override
                    public void onError(@NotNull Throwable e) {
                        super.onError(e);
                        mView.onResponseRegisterFailed(e);
                    }

                    @Override
                    public void onNext(@NotNull UserInfoModel userInfoModel) {
                        super.onNext(userInfoModel);
                        // The provider string must be numeric, for example "3" becomes login type
                        // 3. The token comes from the entity, not from the server result.
                        userInfoModel.setLoginType(Integer.valueOf(entity.getProvider()));
                        userInfoModel.setAccessToken(entity.getAccessToken());
                        mView.onResponseRegisterSuccess(userInfoModel);
                    }
                });
    }

    /**
     * 一键登录
     */
    public void loginIxreNix(int type, String provider, String accessToken, String openid, String unionId, AppCompatActivity appCompatActivity, String source) {
        // Passes type to ConfigUI to lay out the carrier screen. Then the listener is registered
        // before startLoginActivity, so the screen's buttons route here from the start.
        ConfigUI.configPortraitFullscreen(appCompatActivity, type);
        // Each override calls its super method first, then adds its own handling.
        ConfigUI.setListener(new ConfigUI.ClickEventListener() {
            @Override
            public void switchAccount() {
                super.switchAccount();
                if (mView != null) {
                    //go to entry activity
                    if ("oauth".equals(source)) {
                        mView.onJumpThirdPartyRegisterActivity(provider, accessToken, openid, unionId);
                    } else {
                        mView.onJumpLoginActivity();
                    }
                }

                // Closes the carrier screen even when no view is attached.
                AuthHelper.closeLoginActivity();
            }

            @Override
            public void weixinLogin() {
                super.weixinLogin();
                // The social buttons reuse requestThirdParty with provider codes that match
                // loginWithThirdParty's event mapping.
                requestThirdParty(String.valueOf(2), SHARE_MEDIA.WEIXIN);
            }

            @Override
            public void qqLogin() {
                super.qqLogin();
                requestThirdParty(String.valueOf(3), SHARE_MEDIA.QQ);
            }

            @Override
            public void weiboLogin() {
                super.weiboLogin();
                requestThirdParty(String.valueOf(1), SHARE_MEDIA.SINA);
            }

            @Override
            public void providerClause(String providerClauseUrl) {
                super.providerClause(providerClauseUrl);
                // Posts the clause URL on the default EventBus instead of opening it here.
                SkipProviderClauseEvent skipProviderClauseEvent = new SkipProviderClauseEvent();
                skipProviderClauseEvent.providerClauseUrl = providerClauseUrl;
                EventBus.getDefault().post(skipProviderClauseEvent);
            }

            @Override
            public void fandengAgreement() {
                super.fandengAgreement();
                // appCompatActivity already has this static type, so the test only excludes null.
                if (appCompatActivity instanceof AppCompatActivity) {
                    AppLauncher.regionEulaActivity(appCompatActivity);
                }
            }
        });


        // The callbacks below receive the carrier token and the screen's events. The second
        // argument is passed as null.
        AuthHelper.startLoginActivity(appCompatActivity, null, new LoginActivityCallback() {
            @Override
            public void oneClickLoginCompletion(final String token) {

                // Closes the carrier screen before any request is made, whatever happens next.
                AuthHelper.closeLoginActivity();

                // Logs only whether a token arrived; its value is masked.
                LUtils.e("Demo", "你的token：" + (TextUtils.isEmpty(token) ? "" : "***"));
                String carrier = "";
                String authCode = "";
                //获取运营商及运营商秘钥
                OperatorType operatorType = NetworkInfo.getOperatorType();
                // With an unknown operator or no SIM, neither login nor registration is sent, and
                // the callback ends silently.
                if (operatorType == OperatorType.UNKNOW || operatorType == OperatorType.NOSIM) {

                } else {
                    //电信需要额外获取authCode
                    if (operatorType == OperatorType.CTCC) {
                        authCode = GlobalAuthInfo.getAuthCode();
                    }
                    carrier = OperatorType.getString(NetworkInfo.getOperatorType());

                    String locationLatitudeLongitude = "";
                    //获取地理位置信息
                    String positioning = "";
                    // Without a LocationHelper instance, both location values are sent as empty
                    // strings.
                    LocationHelper instance = LocationHelper.getInstance();
                    if (instance != null) {
                        positioning = instance.getLocation(appCompatActivity);
                        locationLatitudeLongitude = instance.getLocationLatitudeLongitude(appCompatActivity);
                    }
                    // Type 0 logs in with source "1", and type 1 registers. Any other type sends
                    // nothing.
                    switch (type) {
                        //登录逻辑
                        case 0:
                            requestOneKeyLogin(token, authCode, carrier, "1",
                                    positioning, locationLatitudeLongitude, AppInfoUtils.getChannelMixHuaWeiSplitPkg(appCompatActivity));
                            break;

                        //注册逻辑
                        case 1:
                            // Combines the caller's OAuth credentials with the carrier token and
                            // location. Mobile and code are sent as empty strings.
                            ThirdPartyRegisterEntity entity = new ThirdPartyRegisterEntity();
                            entity.setProvider(provider);
                            entity.setAccessToken(accessToken);
                            entity.setOpenid(openid);
                            entity.setUnionId(unionId);
                            entity.setMobile("");
                            entity.setCode("");
                            entity.setChannel(AppInfoUtils.getChannelMixHuaWeiSplitPkg(appCompatActivity));
                            entity.setPosition(positioning);
                            entity.setLatitudeLongitude(locationLatitudeLongitude);
                            entity.setToken(token);
                            entity.setAuthCode(authCode);
                            entity.setCarrier(carrier);
                            requestThirdPartyRegister(entity);
                            break;
                    }

                }


            }

            @Override
            public void clickedSwitchAccountButton() {
                // This event is only logged. The switch-account handling lives in ConfigUI's
                // listener.
                LUtils.e("Demo", "你点击切换账号按钮");
            }

            @Override
            public void clickedCloseButton() {
                LUtils.e("Demo", "你点击了关闭/回退按钮");
            }

            @Override
            public void aExceptionOccurred(JiYanException e) {
                LUtils.e("Demo", e.getDetail());
                // Only code "90002" sends the view to the login screen. The carrier screen is
                // closed for every exception.
                if (e != null && ("90002".equals(e.getCode())) && mView != null) {
                    mView.onJumpLoginActivity();
                }
                AuthHelper.closeLoginActivity();
            }
        });
    }


}
