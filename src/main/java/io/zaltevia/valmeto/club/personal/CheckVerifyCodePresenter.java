/*
 * Sends verification-code, voice-code, code-check and mobile-update requests on behalf of a view,
 * and reports each outcome through the view's success and failure callbacks. Each method starts an
 * RxJava chain from one dummy item and flatMaps it into the network call. It subscribes at once
 * without keeping the Disposable, so a request cannot be cancelled from here. The activity is held
 * only weakly. Success callbacks fire only while the activity is still present and not finishing,
 * but failure callbacks are forwarded without that check. A loading dialog shown in
 * onRequestVerifyCode can stay up until onRequestUpdateMobile hides it.
 */
package io.zaltevia.valmeto.club.personal;

import io.zaltevia.app.login.expose.manager.LoginCompManager;
import io.zaltevia.baselibrary.http.bean.BaseResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class CheckVerifyCodePresenter implements CheckVerifyCodeContract.CheckVerifyCodePresenter {

    /**
     * Weak so that a pending request does not keep the activity alive. Every use calls get()
     * again, and get() returns null once the activity has been collected.
     */
    private final WeakReference<SkeletonBaseActivity> mRef;
    /**
     * Held strongly, unlike the activity, and receives every result callback.
     */
    private final CheckVerifyCodeContract.CheckVerifyCodeView mView;

    public CheckVerifyCodePresenter(CheckVerifyCodeContract.CheckVerifyCodeView view, SkeletonBaseActivity activity) {
        this.mRef = new WeakReference<>(activity);
        this.mView = view;
    }

    @Override
    public void onRequestSendVerifyCode(final String mobile, final String sendVerify) {
        // Observable.just(1) is only a trigger: the value is ignored, and the flatMap defers the
        // provider call until subscription. No scheduler is set in this chain, so the threads for
        // the call and the callbacks depend on the Observable the login data provider returns.
        Observable.just(1)
                .flatMap(new Function<Integer, Observable<BaseResponseModel>>() {
                    @Override
                    public Observable<BaseResponseModel> apply(@NonNull Integer integer) throws Exception {
                        return LoginCompManager.getLoginDataProvider().getVerifyCodeData(mRef.get(),mobile,sendVerify);
                    }
                })
                .subscribe(new Consumer<BaseResponseModel>() {
                    @Override
                    public void accept(BaseResponseModel responseModel) throws Exception {
                        // Skips the success callback when the activity has been collected or is
                        // finishing, so the view is not updated on a closing screen.
                        if(null != mRef.get() && !mRef.get().isFinishing()){
                            mView.onResultSendVerifyCodeSuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.onResultSendVerifyCodeFailure(throwable);
                    }
                });
    }

    @Override
    public void onRequestUpdateMobile(final String areaCode, final String verifyCode) {
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<Object>>() {
                    @Override
                    public Observable<Object> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.getUpdateMobile(areaCode, verifyCode);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRef.get().hideLoadingDialog();
                    }
                })
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            mView.onResultUpdateMobileSuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.onResultUpdateMobileFailure(throwable);
                    }
                });
    }

    @Override
    public void onRequestVerifyCode(final String areaCode, final String mobile, final String verifyCode,final boolean isFromMobileChange) {
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<Object>>() {
                    @Override
                    public Observable<Object> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.getVerifyCode(areaCode, mobile, verifyCode);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        mRef.get().showLoadingDialog();
                    }
                })
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        if (mRef.get() != null) {
                            if(!mRef.get().isFinishing()){
                                // In the mobile-change flow the dialog stays open so it also
                                // covers the update request that can follow. Otherwise it is
                                // hidden here before the view is notified.
                                if(!isFromMobileChange)mRef.get().hideLoadingDialog();
                                mView.onResultVerifyCodeSuccess();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // On error the dialog is hidden in both flows before the view is told.
                        mRef.get().hideLoadingDialog();
                        mView.onResultVerifyCodeFailure(throwable);
                    }
                });
    }

    @Override
    public void onRequestVoiceCode(final String mobile, final String sendVoice) {
        // Same shape as onRequestSendVerifyCode but asks the provider for a voice code. The
        // activity passed in is whatever get() returns at subscription time.
        Observable.just(1)
                .flatMap(new Function<Integer, Observable<BaseResponseModel>>() {
                    @Override
                    public Observable<BaseResponseModel> apply(@NonNull Integer integer) throws Exception {
                        return LoginCompManager.getLoginDataProvider().getVoiceVerifyCodeData(mRef.get(), mobile,sendVoice);
                    }
                })
                .subscribe(new Consumer<BaseResponseModel>() {
                    @Override
                    public void accept(BaseResponseModel responseModel) throws Exception {
                        if(null != mRef.get() && !mRef.get().isFinishing()){
                            mView.onResultGetVoiceCodeSuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.onResultGetVoiceCodeFailure(throwable);
                    }
                });
    }

}
