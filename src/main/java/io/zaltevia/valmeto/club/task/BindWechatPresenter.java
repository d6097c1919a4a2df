/*
 * Binds a third-party account in two stages. onRequestBind asks the Umeng share SDK for OAuth
 * authorization on the given platform while a progress dialog shows. On completion it reads the
 * access token, open id and union id from the result map and hands them to loginWithThirdParty,
 * which calls AppJavaApi.bind and delivers the outcome on the main thread. The host activity is
 * reached only through a WeakReference. The completion and error paths stop silently once that
 * activity is gone or finishing, and otherwise report every failure through onResultBindError.
 */
package io.zaltevia.valmeto.club.task;

import android.app.ProgressDialog;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.api.AccountBindResultModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.NotActiveException;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.TimeoutException;

public class BindWechatPresenter implements BindWechatContract.BindWechatPresenter {
    private final BindWechatContract.BindWechatView mView;
    /**
     * Weak so the presenter does not keep the activity alive; get() can return null once it is
     * collected, which is why the callbacks check it before touching views.
     */
    private final WeakReference<SkeletonUMBaseActivity> mRef;


    public BindWechatPresenter(BindWechatContract.BindWechatView view, SkeletonUMBaseActivity weakReference) {
        mView = view;
        mRef = new WeakReference<>(weakReference);
    }

    /**
     * 第三方账号绑定
     *
     * @param accessToken 授权的accessToken
     * @param openId      第三方平台的openid（新浪为uid）
     * @param unionId     第三方平台的unionid
     * @param userId      用户id
     */
    private void loginWithThirdParty(final String accessToken, final String openId, final String unionId, final String userId, final int provider) {
        // just(1) only triggers the chain; observeOn(io) makes the flatMap that builds the bind
        // request run on an io thread, and the later observeOn(mainThread) brings the result back
        // where views and toasts may be used.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<AccountBindResultModel>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<AccountBindResultModel>> apply(@NonNull Integer integer) throws Exception {

                        return AppJavaApi.bind((AppCompatActivity) mRef.get(), provider, openId, unionId, userId, accessToken);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<AccountBindResultModel>>() {
                    @Override
                    public void accept(@NonNull BaseJavaResponseModel<AccountBindResultModel> model) throws Exception {
                        // Drops the result if the activity was collected or is closing, so neither
                        // the view callback nor the toast runs against a dead screen.
                        if (mRef.get() == null || mRef.get().isFinishing()) {
                            return;
                        }
                        mView.onResultBindSuccess();
                        // The toast shows the server's message from the response model, after the
                        // view has been told of success.
                        ShowToast.Short(mRef.get(), model.getMsg());

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Same guard on the error path; a network failure after the activity
                        // closes is discarded rather than reported.
                        if (mRef.get() == null || mRef.get().isFinishing()) {
                            return;
                        }
                        mView.onResultBindError(throwable);

                    }
                });

    }


    /**
     * 第三方授权后进行绑定
     *
     * @param platform 授权平台
     */
    @Override
    public void onRequestBind(final String userId, final int provider, SHARE_MEDIA platform) {
        // Built here but shown only when the SDK calls onStart, and closed by each later callback
        // that runs.
        final ProgressDialog dialog = new ProgressDialog(mRef.get());
        dialog.setMessage("授权中，请稍候...");
        // doOauthVerify starts the platform's authorization; its outcome arrives through exactly
        // one of the listener callbacks below.
        UMShareAPI.get(this.mRef.get()).doOauthVerify(mRef.get(), platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                SocializeUtils.safeShowDialog(dialog);
            }

            @Override
            public void onComplete(SHARE_MEDIA platform1, int i, Map<String, String> map) {
                // If the activity is gone the method returns before closing the dialog or starting
                // the bind.
                if (mRef.get() == null || mRef.get().isFinishing()) {
                    return;
                }
                SocializeUtils.safeCloseDialog(dialog);

                String accessToken = map.get("access_token");
                // For SHARE_MEDIA.SINA the id is read from the "uid" key; every other platform
                // uses "openid".
                String openId = platform1.equals(SHARE_MEDIA.SINA) ? map.get("uid") : map.get("openid");
                String unionId = map.get("unionid");
                // Logs the returned key names at error level, which shows what a platform actually
                // sent when a key above comes back null.
                Log.e("map",map.keySet().toString());

                // Only a non-empty token proceeds to the server bind; a null or empty one is
                // reported as a TimeoutException with an authorization-failed message.
                if (!StringUtil.isNullOrEmpty(accessToken)) {
                    loginWithThirdParty(accessToken, openId, unionId, userId, provider);
                } else {
                    mView.onResultBindError(new TimeoutException("授权失败！"));
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                if (mRef.get() == null || mRef.get().isFinishing()) {
                    return;
                }
                SocializeUtils.safeCloseDialog(dialog);
                // An SDK error whose message ends with the app-not-installed text is rewrapped as
                // NotActiveException, letting the view tell that case apart by exception type.
                if (throwable.getMessage().endsWith("没有安装应用")) {
                    mView.onResultBindError(new NotActiveException("没有安装应用"));
                } else {
                    mView.onResultBindError(throwable);
                }


            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                // Unlike onComplete and onError, cancel does not check the activity first; it
                // closes the dialog and reports a TimeoutException with a cancelled message.
                SocializeUtils.safeCloseDialog(dialog);
                mView.onResultBindError(new TimeoutException("取消授权！"));

            }
        });
    }


}
