/*
 * Binds and unbinds third-party social accounts for a user and loads the user's current bindings,
 * reporting every outcome to the AccountView. Binding has two stages. First, UMShareAPI runs OAuth
 * verification against the activity. On success, loginWithThirdParty sends the token and ids to
 * AppJavaApi.bind. Bind-info and unbind are single network calls wrapped in the activity's loading
 * dialog. All network work runs on the io scheduler, and results come back on the main thread. The
 * view is held strongly and the activity weakly, and every step reads the activity through
 * mRef.get().
 */
package io.zaltevia.valmeto.club.personal;

import android.app.ProgressDialog;
import android.util.Log;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseArrayModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.api.AccountBindModel;
import io.zaltevia.valmeto.api.AccountBindResultModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.NotActiveException;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.TimeoutException;

public class AccountPresenter implements AccountContract.AccountPresenter {

    private final AccountContract.AccountView mView;
    /**
     * Weak so the presenter does not by itself keep the activity reachable; every use calls get()
     * again rather than caching the activity.
     */
    private final WeakReference<SkeletonUMBaseActivity> mRef;

    public AccountPresenter(AccountContract.AccountView view, SkeletonUMBaseActivity ref) {
        this.mView = view;
        this.mRef = new WeakReference<>(ref);
    }

    /**
     * The dialog is shown when OAuth starts and closed in each of the complete, error and cancel
     * callbacks. Every failing path ends in onResultBindError. Only a completed authorization with
     * a token goes on to loginWithThirdParty, carrying userId and accountType through unchanged.
     */
    @Override
    public void onRequestBind(final String userId, final int accountType, final SHARE_MEDIA hsareMedia) {
        final ProgressDialog dialog = new ProgressDialog(mRef.get());
        dialog.setMessage("授权中，请稍候...");
        UMShareAPI.get(mRef.get()).doOauthVerify(mRef.get(), hsareMedia, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                SocializeUtils.safeShowDialog(dialog);
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                SocializeUtils.safeCloseDialog(dialog);
                String accessToken = map.get("access_token");
                // The open id comes from a different key depending on the platform: for SINA it is
                // read from "uid", for any other platform from "openid".
                String openId = share_media.equals(SHARE_MEDIA.SINA) ? map.get("uid") : map.get("openid");
                String unionId = map.get("unionid");
                Log.e("map", map.keySet().toString());
                // A token rejected by StringUtil.isNullOrEmpty never reaches the server; that case
                // is reported as a TimeoutException carrying the failure text.
                if (!StringUtil.isNullOrEmpty(accessToken)) {
                    loginWithThirdParty(accessToken, openId, unionId, userId, accountType);
                } else {
                    mView.onResultBindError(new TimeoutException("授权失败！"));
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                SocializeUtils.safeCloseDialog(dialog);
                // An error whose message ends with the not-installed text is rewrapped as a
                // NotActiveException, giving the view a distinct exception type for that case; any
                // other error is passed through as is.
                if (throwable.getMessage().endsWith("没有安装应用")) {
                    mView.onResultBindError(new NotActiveException("没有安装应用"));
                } else {
                    mView.onResultBindError(throwable);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                SocializeUtils.safeCloseDialog(dialog);
                // Cancelling is reported as a TimeoutException, the same type as a missing token,
                // so the view can tell the two apart only by message.
                mView.onResultBindError(new TimeoutException("取消授权！"));
            }
        });
    }

    /**
     * Observable.just(1) only triggers the chain. The first observeOn moves the flatMap, and so
     * the bind request, onto the io scheduler, and the second brings the result back to the main
     * thread for the view and the toast. No loading dialog is shown here, because the OAuth dialog
     * was already closed in onComplete.
     */
    private void loginWithThirdParty(String accessToken, String openId, String unionId,
                                     String userId, int accountType) {
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<AccountBindResultModel>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<AccountBindResultModel>>
                    apply(@io.reactivex.annotations.NonNull Integer integer) throws Exception {
                        return AppJavaApi.bind(mRef.get(), accountType, openId, unionId, userId, accessToken);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<AccountBindResultModel>>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull
                                               BaseJavaResponseModel<AccountBindResultModel> responseModel) throws Exception {
                        // A response whose isResult is false still arrives through
                        // onResultBindSuccess; onResultBindError is reached only when the stream
                        // itself fails. The server's msg is then shown as a toast in either case.
                        mView.onResultBindSuccess(
                                responseModel.getData().isResult(), accountType);
                        ShowToast.Short(mRef.get(), responseModel.getMsg());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        mView.onResultBindError(throwable);
                    }
                });
    }

    /**
     * doOnSubscribe runs at subscription on the calling thread, because observeOn does not move
     * subscription. doFinally runs after success, error or disposal, so the loading dialog shown
     * here is always paired with a hide.
     */
    @Override
    public void onRequestBindInfo(final String userId) {
        Observable.just(1)
                .doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Integer integer) throws Exception {

                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseArrayModel<AccountBindModel>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseArrayModel<AccountBindModel>> apply(@io.reactivex.annotations.NonNull Integer integer) throws Exception {
                        // The response's data, the list of bindings for userId, goes to
                        // onResultBindInfo; any failure goes to onResultBindInfoError instead.
                        return AppJavaApi.getBindList(mRef.get(), userId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {
                        mRef.get().showLoadingDialog();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRef.get().hideLoadingDialog();
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseArrayModel<AccountBindModel>>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull
                                               BaseJavaResponseArrayModel<AccountBindModel> responseModel) throws Exception {
                        mView.onResultBindInfo(responseModel.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        mView.onResultBindInfoError(throwable);
                    }
                });
    }

    /**
     * Follows the same trigger, io, main-thread and loading-dialog pattern as onRequestBindInfo.
     * thridAccountType is sent to the server and also echoed back to the view with the result.
     * Unlike binding, no toast is shown.
     */
    @Override
    public void onRequestUnbind(final String userId, final int thridAccountType) {
        Observable.just(1)
                .doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Integer integer) throws Exception {

                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<AccountBindResultModel>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<AccountBindResultModel>> apply(@io.reactivex.annotations.NonNull Integer integer) throws Exception {
                        return AppJavaApi.unBound(mRef.get(), userId, thridAccountType);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {
                        mRef.get().showLoadingDialog();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRef.get().hideLoadingDialog();
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<AccountBindResultModel>>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull
                                               BaseJavaResponseModel<AccountBindResultModel> responseModel) throws Exception {
                        // Success carries the server's isResult flag, so a false value here still
                        // goes through the success callback.
                        mView.onResultUnbindSuccess(
                                responseModel.getData().isResult(), thridAccountType);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        mView.onResultUnbindError(throwable);
                    }
                });
    }
}
