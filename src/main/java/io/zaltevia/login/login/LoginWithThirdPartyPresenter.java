/*
 * Drives third-party sign-in: onRequestThirdParty asks the social SDK to authorize the chosen
 * platform, and the completion callback stores the returned access token, openid and unionid in
 * fields that loginWithThirdParty then sends to the login API. The API request runs on an IO
 * thread and its result is handled on the main thread. On success the user is tagged for
 * analytics, a login event is recorded and an enriched UserInfoModel goes to the view. Status -4
 * sends the stored credentials to the view's not-registered path, and other failures show a toast.
 * The activity is held only weakly, so each use reads it afresh.
 */
package io.zaltevia.login.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import io.zaltevia.baselibrary.helper.AppActiveUtil;
import io.zaltevia.baselibrary.http.StatusErrorException;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.LoadingDialog;
import io.zaltevia.login.api.LoginApi;
import io.zaltevia.baselibrary.user.bean.UserInfoModel;
import io.zaltevia.sensors.SensorsDataManager;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.Map;

public class LoginWithThirdPartyPresenter implements LoginContract.ThirdPartyPresenter{

    private LoginContract.ThirdPartyView mThirdPartyView;
    /**
     * Held weakly so the presenter does not keep the activity alive; each get() may return null
     * once the activity is gone.
     */
    private WeakReference<Activity> mActivityRef;
    /**
     * Written by the authorization callback and read later by loginWithThirdParty, so a login uses
     * the values from the latest completed authorization.
     */
    private String mAccessToken;
    private String mOpenid ;
    private String mUnionid ;
    /**
     * Created by showLoadingDialog and set back to null by hideLoadingDialog.
     */
    private LoadingDialog mLoadingDialog;

    public LoginWithThirdPartyPresenter(LoginContract.ThirdPartyView thirdPartyView, Activity context) {
        mThirdPartyView = thirdPartyView;
        mActivityRef = new WeakReference<>(context);
    }

    /**
     * loginType must be a decimal integer string, because the success handler parses it with
     * Integer.valueOf.
     */
    private void loginWithThirdParty(final String loginType){
        // The single dummy item only starts the chain; the observeOn(io) before flatMap moves the
        // network request off the calling thread.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<UserInfoModel>>() {
                    @Override
                    public ObservableSource<UserInfoModel> apply(@NonNull Integer integer) throws Exception {
                        // The credential fields are read when this runs, not when the chain is
                        // built.
                        return LoginApi.requestLoginWithThirdParty(mActivityRef.get(), loginType, mAccessToken,mOpenid,mUnionid);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        showLoadingDialog(mActivityRef.get());
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doFinally runs after success, error or disposal, so the loading dialog
                        // is cleared on every outcome.
                        hideLoadingDialog();
                    }
                })
                .subscribe(new Consumer<UserInfoModel>() {
                    @Override
                    public void accept(final @NonNull UserInfoModel userInfoModel) throws Exception {
                        // Analytics is tagged first, then a login event code is picked from
                        // loginType: "1" sends "4", "2" sends "3", "3" sends "5", and any other
                        // value sends none.
                        SensorsDataManager.getInstance().login(StringUtil.makeSafe(userInfoModel.getEncryptedUid()));

                        //第三方登录,登录成功
                        if (String.valueOf(1).equals(loginType)){
                            CustomEventSender.saveLoginSuccessEvent("4");
                        }else if (String.valueOf(2).equals(loginType)){
                            CustomEventSender.saveLoginSuccessEvent("3");
                        }else if (String.valueOf(3).equals(loginType)){
                            CustomEventSender.saveLoginSuccessEvent("5");
                        }
                        // The authorization token and the parsed login type are copied onto the
                        // model before the view gets it, e.g. loginType "2" becomes 2.
                        userInfoModel.setAccessToken(mAccessToken);
                        userInfoModel.setLoginType(Integer.valueOf(loginType));
                        mThirdPartyView.onResultThirdPartySuccess(userInfoModel);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (throwable instanceof StatusErrorException) {
                            // Status -4 hands the view the login type and the stored credentials
                            // instead of showing the error message.
                            if (((StatusErrorException) throwable).getStatusCode() == -4) {
                                mThirdPartyView.onResultThirdPartyNotRegister(loginType,mAccessToken,mOpenid,mUnionid);
                            } else {
                                ShowToast.Short(mActivityRef.get(), throwable.getMessage());
                            }
                        } else {
                            ShowToast.Short(mActivityRef.get(), throwable.getMessage());
                        }
                    }
                });
    }
    @Override
    public void onRequestThirdParty(final String loginType, SHARE_MEDIA platform) {
        AppActiveUtil.freezeAppOnForeground();
        // Shown from onStart and closed in each of onCancel, onComplete and onError.
        final ProgressDialog dialog = new ProgressDialog(mActivityRef.get());
        dialog.setMessage("授权中，请稍候...");
        // 注意，这里的参数一定要传Activity对象
        final UMShareAPI mShareAPI = UMShareAPI.get(mActivityRef.get());
        UMAuthListener umAuthListener = new UMAuthListener() {
            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                // 这里是授权的回调，授权一般分为三步：
                // 1、调用授权方法
                // 2、跳转授权页面
                // 3、用户同意授权登陆
                SocializeUtils.safeCloseDialog(dialog);
                ShowToast.Short(mActivityRef.get(), "取消授权！");
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int type, Map<String, String> data) {
                SocializeUtils.safeCloseDialog(dialog);
                // 授权成功，即可在data中找到授权的信息，如token、uid等
                mAccessToken = data.get("access_token");
                // 微博返回的openid叫做uid
                if (platform.equals(SHARE_MEDIA.SINA)){
                    mOpenid = data.get("uid");
                } else {
                    mOpenid = data.get("openid");
                }
                //微信（UnionID 机制）,以用户为单位，一个用户拥有一个UnionID
                mUnionid = data.get("unionid");
                // 只记录字段名，不记录令牌
                Log.e("map",data.keySet().toString());
                // Login goes ahead only when a non-empty access token came back; openid and
                // unionid may still be null.
                if (!StringUtil.isNullOrEmpty(mAccessToken)) {
                    loginWithThirdParty(loginType);
                }else {
                    ShowToast.Short(mActivityRef.get(), "授权失败！");
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int type, Throwable throwable) {
                SocializeUtils.safeCloseDialog(dialog);
                ShowToast.Short(mActivityRef.get(), throwable.getMessage());
            }

            @Override
            public void onStart(SHARE_MEDIA share_media) {
                SocializeUtils.safeShowDialog(dialog);
            }
        };
        //获取token
        mShareAPI.doOauthVerify(mActivityRef.get(), platform, umAuthListener);
    }

    /**
     * A new LoadingDialog is made only when none exists or the current one is not showing, so
     * calls made while one is showing keep it.
     */
    public void showLoadingDialog(Context context) {
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = new LoadingDialog(context);
        }
    }

    /**
     * Dismisses and drops the dialog only if it is showing; otherwise the reference is kept.
     */
    public void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

}
