/*
 * Drives the verification-code screen by building a one-shot RxJava stream from Observable.just(1)
 * in each onRequest method. The stream validates required inputs, calls a LoginApi endpoint on the
 * io scheduler, and delivers the result or error to the view on the Android main thread. The
 * activity is held weakly and serves both as the context for the API calls and as the owner of the
 * loading dialog, which is shown on subscribe and hidden in doFinally. Validation failures take
 * the same onError path as network failures, so the view has one error callback per request type.
 */
package io.zaltevia.login.code;

import android.annotation.SuppressLint;
import android.content.Context;

import io.zaltevia.baselibrary.api.BaseResponseModel;
import io.zaltevia.baselibrary.utils.AppInfoUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.login.api.LoginApi;
import io.zaltevia.login.model.GeeSendMsgModel;
import io.zaltevia.baselibrary.user.bean.UserInfoModel;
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

public class VerifyCodePresenter implements VerifyCodeContract.VerifyCodePresenter {

    /**
     * Receives every success and error callback; these run on the main thread because each chain
     * applies observeOn(mainThread) right before subscribe.
     */
    private VerifyCodeContract.VerifyCodeView              mView;
    /**
     * Weak so that a pending request does not keep the activity alive; get() returns null once the
     * activity has been collected.
     */
    private WeakReference<VerifyCodeActivity> mRef;

    public VerifyCodePresenter(VerifyCodeContract.VerifyCodeView view, VerifyCodeActivity activity) {
        this.mView = view;
        mRef = new WeakReference<>(activity);
    }

    /**
     * Callers run this only inside Rx operators, so the thrown exception's message (tips) reaches
     * the view's error callback as the throwable's message.
     */
    private void checkStringsNullOrEmpty(String text,String tips) {
        if (StringUtil.isNullOrEmpty(text)) {
            //这里直接抛出异常，通过onError把异常结果给观察者
            throw new IllegalArgumentException(tips);
        }
    }

    /**
     * Suppresses the lint warning about ignoring the Disposable that subscribe returns.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onRequestGetCode(String mobileNumber, String source, String geetest_challenge, String geetest_validate, String geetest_seccode) {
        // subscribeOn(io) makes just(1) emit on an io thread, so both the check and the
        // geeSendMessage call in flatMap run there. doOnSubscribe sits below subscribeOn, so the
        // dialog is shown on the caller's thread at subscription.
        Observable.just(1)
                .flatMap(new Function<Integer, Observable<GeeSendMsgModel>>() {
                    @Override
                    public Observable<GeeSendMsgModel> apply(@NonNull Integer integer) throws Exception {
                        // Runs before the request is built, so an empty mobile number ends the
                        // stream without any network call.
                        checkStringsNullOrEmpty(mobileNumber, "手机号不能为空！");
                        return LoginApi.geeSendMessage(mRef.get(),mobileNumber,source,geetest_challenge,geetest_validate,geetest_seccode);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        mRef.get().showLoadingDialog();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doFinally runs after success, after error, or on disposal, so the dialog
                        // is hidden in every case.
                        mRef.get().hideLoadingDialog();
                    }
                })
                .subscribe(new Consumer<GeeSendMsgModel>() {
                    @Override
                    public void accept(@NonNull GeeSendMsgModel geeSendMsgModel) throws Exception {
                        // A null model produces no view callback, and the dialog is still hidden
                        // by doFinally.
                        if (null != geeSendMsgModel) {
                            // Only the needGeetest flag from the response is passed on to the
                            // view.
                            mView.onResultGetCodeSuccess(geeSendMsgModel.needGeetest);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.onResultGetCodeError(throwable);
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void onRequestLogin(String mobileNumber, String code, String position, String latitudeLongitude, String extraOne, String extraTwo, String extraThree) {
        // This chain has no subscribeOn, so the doOnNext checks run synchronously on the calling
        // thread during subscribe. observeOn(io) then moves flatMap onto an io thread. For
        // example, a valid mobile with an empty code fails at the second check, so the error
        // carries the code message and no request is sent.
        Observable.just(1)
                .doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(@NonNull Integer integer) throws Exception {
                        // The mobile number is checked first, so when both inputs are empty the
                        // error carries the mobile-number message.
                        checkStringsNullOrEmpty(mobileNumber, "手机号不能为空！");
                        checkStringsNullOrEmpty(code,"验证码不能为空！");
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<UserInfoModel>>() {
                    @Override
                    public ObservableSource<UserInfoModel> apply(@NonNull Integer integer) throws Exception {
                        // The channel is read through AppInfoUtils using the same activity
                        // reference as the request context.
                        return LoginApi.requestLoginWithCode(mRef.get(), mobileNumber, code, AppInfoUtils.getChannel(mRef.get()),position,latitudeLongitude);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // The activity may already have been collected, so the dialog is touched
                        // only when the reference still resolves.
                        if(null!=mRef.get()) {
                            mRef.get().showLoadingDialog();
                        }
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if(null!=mRef.get()) {
                            mRef.get().hideLoadingDialog();
                        }
                    }
                })
                .subscribe(new Consumer<UserInfoModel>() {
                    @Override
                    public void accept(@NonNull UserInfoModel model) throws Exception {
                        // Login with a code reports through the same register callbacks as
                        // third-party registration.
                        mView.onResultRegisterSuccess(model);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.onResultRegisterError(throwable);
                    }
                });

    }

    @SuppressLint("CheckResult")
    @Override
    public void onRequestThirdPartyRegister(String provider, String accessToken, String openid, String unionId, String mobileNumber, String code, String position, String latitudeLongitude, String token, String authCode, String carrier) {
        // Here observeOn(io) comes before doOnNext, so, unlike onRequestLogin, the input checks
        // run on an io thread. A failure still reaches the view on the main thread.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(@NonNull Integer integer) throws Exception {
                        checkStringsNullOrEmpty(mobileNumber, "手机号不能为空！");
                        checkStringsNullOrEmpty(code, "验证码不能为空！");
                    }
                })
                .flatMap(new Function<Integer, Observable<UserInfoModel>>() {
                    @Override
                    public Observable<UserInfoModel> apply(@NonNull Integer integer) throws Exception {
                        // Forwards every third-party credential unchanged, along with the channel
                        // looked up from the activity.
                        return LoginApi.requestThirdPartyRegister(mRef.get(), provider, accessToken, openid, unionId, mobileNumber, code, AppInfoUtils.getChannel(mRef.get()),position,latitudeLongitude,token,authCode,carrier);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        mRef.get().showLoadingDialog();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRef.get().hideLoadingDialog();
                    }
                })
                .subscribe(new Consumer<UserInfoModel>() {
                    @Override
                    public void accept(@NonNull UserInfoModel model) throws Exception {
                        // provider must be a decimal integer string: "2" sets login type 2. A
                        // non-numeric value makes Integer.valueOf throw inside this success
                        // consumer. RxJava then disposes the stream and routes the exception to
                        // the error consumer, so the view gets onResultRegisterError.
                        model.setLoginType(Integer.valueOf(provider));
                        // The access token passed in is copied onto the model before the view sees
                        // it.
                        model.setAccessToken(accessToken);
                        mView.onResultRegisterSuccess(model);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.onResultRegisterError(throwable);
                    }
                });

    }

    @SuppressLint("CheckResult")
    @Override
    public void onRequestVoiceCode(String mobileNumber, String source) {
        // The threading matches onRequestGetCode: the check and the voice-code request run on io,
        // and the results arrive on the main thread.
        Observable.just(1)
                .flatMap(new Function<Integer, ObservableSource<BaseResponseModel>>() {
                    @Override
                    public ObservableSource<BaseResponseModel> apply(@NonNull Integer integer) throws Exception {
                        checkStringsNullOrEmpty(mobileNumber, "手机号不能为空！");
                        return LoginApi.requestVoiceVerificationCode(mRef.get(), mobileNumber, source);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        mRef.get().showLoadingDialog();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRef.get().hideLoadingDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponseModel>() {
                    @Override
                    public void accept(@NonNull BaseResponseModel model) throws Exception {
                        // The response body is not inspected; any emitted item counts as success.
                        mView.onResultGetVoiceCodeSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.onResultGetVoiceCodeError(throwable);
                    }
                });
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }


}
