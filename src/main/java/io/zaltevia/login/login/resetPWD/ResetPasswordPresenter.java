/*
 * Presenter for the reset-password screen. Each of its three request methods wraps input checks
 * and a LoginApi call in an RxJava chain. The network work runs on the io scheduler, and results
 * are delivered on the Android main thread. The weakly held activity shows a loading dialog when a
 * chain is subscribed and hides it when the chain ends either way, while outcomes go to the
 * contract view. Input errors are thrown as IllegalArgumentException inside flatMap, so they take
 * the same error path as server failures. For non-domestic regions, the area code is prefixed to
 * the mobile number before it is sent.
 */
package io.zaltevia.login.login.resetPWD;

import android.content.Context;

import io.zaltevia.baselibrary.api.BaseResponseModel;
import io.zaltevia.baselibrary.http.StatusErrorException;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.login.api.LoginApi;
import io.zaltevia.login.model.GeeSendMsgModel;
import io.zaltevia.login.model.Region;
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

public class ResetPasswordPresenter implements ResetPasswordContract.ResetPasswordPresenter {

    /**
     * The contract view receives the outcomes. The activity is kept separately through a weak
     * reference and serves both as the Context for LoginApi and as the owner of the loading
     * dialog.
     */
    private ResetPasswordContract.ResetPasswordView mView;
    private WeakReference<ResetPasswordActivity> mRef;

    public ResetPasswordPresenter(ResetPasswordActivity activity,ResetPasswordContract.ResetPasswordView view) {
        mView = view;
        mRef=new WeakReference<>(activity);
    }


    /**
     * Throws with the given user-facing message when s is null or empty. It is called inside
     * flatMap, so the exception becomes an onError signal rather than escaping to the caller.
     */
    private void checkStringsNullOrEmpty(String s,String message){
        if (StringUtil.isNullOrEmpty(s)){
            throw new IllegalArgumentException(message);
        }
    }

    @Override
    public void onRequestResetPassword(Region region,final String mobile, final String verificationCode, final String newPassword) {
        // just(1) only supplies a trigger and its value is unused. Doing the checks in flatMap
        // defers them until subscription, so they run on the io thread.
        Observable.just(1)
                .flatMap(new Function<Integer, ObservableSource<BaseResponseModel>>() {
                    @Override
                    public ObservableSource<BaseResponseModel> apply(@io.reactivex.annotations.NonNull Integer integer) throws Exception {
                        checkStringsNullOrEmpty(mobile,"请填写手机号");
                        checkStringsNullOrEmpty(verificationCode,"请填写验证码");
                        checkStringsNullOrEmpty(newPassword,"请填写新密码");
                        // The code must be exactly 6 characters long; only its length is checked
                        // here, not whether it is numeric.
                        if (verificationCode.length() != 6) {
                            throw new IllegalArgumentException("验证码错误，请重新填写");
                        }
                        // The length bounds are inclusive: 6 and 24 pass, while 5 and 25 fail.
                        if (newPassword.length() > 24 || newPassword.length() < 6) {
                            throw new IllegalArgumentException("请输入6-24位密码");
                        }
                        // rejects passwords made only of digits or only of letters
                        String regex = "\\d{"+(newPassword.length() - 1)+",}" + "|" + "[a-zA-Z]{"+(newPassword.length() - 1)+",}";
                        // The regex uses a minimum of n-1 for a password of length n, and
                        // matches() needs the whole string to match, so in effect only all-digit
                        // or all-ASCII-letter passwords fail. For 8 characters it becomes
                        // \d{7,}|[a-zA-Z]{7,}, which rejects 12345678 and abcdefgh but accepts
                        // abcdefg1 or abcdefg!.
                        if (newPassword.matches(regex)) {
                            throw new IllegalArgumentException("您的密码过于简单，建议用字母+数字的组合形式");
                        }
                        // For a non-domestic region the area code is prepended with no separator:
                        // areaCode +852 and mobile 12345678 give +85212345678. Domestic numbers
                        // are sent as typed.
                        return LoginApi.requestResetPassword((Context) mRef.get(),region.isDomestic ? mobile :(region.areaCode + mobile), verificationCode, newPassword);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // doOnSubscribe sits below subscribeOn, so the dialog is shown on the calling
                    // thread straight away, before the io work starts.
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {
                        mRef.get().showLoadingDialog();
                    }
                })
                .doFinally(new Action() {
                    // doFinally runs on the main thread after either onComplete or onError, so the
                    // dialog is hidden after validation failures as well as network results.
                    @Override
                    public void run() throws Exception {
                        mRef.get().hideLoadingDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponseModel>() {
                    // Only the arrival of a response matters here; none of the model's fields are
                    // read.
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull BaseResponseModel responseModel) throws Exception {
                        mView.onResetPasswordSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        mView.onResetPasswordError(throwable);
                    }
                });
    }


    /**
     * Only the mobile is checked. The source and the three geetest values are passed to
     * geeSendMessage unchanged.
     */
    @Override
    public void onRequestVerificationCode(Region region,final String mobile, final String source, final String geetest_challenge,
                                          final String geetest_validate, final String geetest_seccode) {
        Observable.just(1)
                .flatMap(new Function<Integer, ObservableSource<GeeSendMsgModel>>() {
                    @Override
                    public ObservableSource<GeeSendMsgModel> apply(@NonNull Integer integer) throws Exception {
                        checkStringsNullOrEmpty(mobile, "请填写手机号");
                        return LoginApi.geeSendMessage((Context) mRef.get(),region.isDomestic ? mobile :(region.areaCode + mobile), source, geetest_challenge, geetest_validate, geetest_seccode);
                    }
                })
                .subscribeOn(Schedulers.io())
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
                .subscribe(new Consumer<GeeSendMsgModel>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull GeeSendMsgModel geeSendMsgModel) throws Exception {
                        // The needGeetest and smsToken fields of the response are not read; the
                        // view only learns that the send succeeded.
                        mView.onRequestVerificationCodeSuccess();
                    }
                }, new Consumer<Throwable>() {
                    // Status 10007 goes to onResultMobileNotRegister. Every other failure,
                    // validation messages included, is reported through onResetPasswordError.
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        //如果是该异常则说明手机号未注册，提示用户注册
                        if(throwable instanceof StatusErrorException
                                && 10007 == ((StatusErrorException)throwable).getStatusCode()){
                            mView.onResultMobileNotRegister();
                        }else {
                            mView.onResetPasswordError(throwable);
                        }
                    }
                });
    }

    /**
     * This follows the same chain as onRequestVerificationCode, but for a voice code, with the
     * source fixed to resetpwd and no extra verification values.
     */
    @Override
    public void onRequestVoiceVerificationCode(Region region,final String mobile) {
        Observable.just(1)
                .flatMap(new Function<Integer, ObservableSource<BaseResponseModel>>() {
                    @Override
                    public ObservableSource<BaseResponseModel> apply(@NonNull Integer integer) throws Exception {
                        checkStringsNullOrEmpty(mobile,"手机号不能为空！");
                        return LoginApi.requestVoiceVerificationCode((Context) mRef.get(),region.isDomestic ? mobile :(region.areaCode + mobile),"resetpwd");
                    }
                })
                .subscribeOn(Schedulers.io())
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
                .subscribe(new Consumer<BaseResponseModel>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull BaseResponseModel responseModel) throws Exception {
                        mView.onRequestVoiceVerificationCodeSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        //如果是该异常则说明手机号未注册，提示用户注册
                        if(throwable instanceof StatusErrorException
                                && 10007 == ((StatusErrorException)throwable).getStatusCode()){
                            mView.onResultMobileNotRegister();
                        }else {
                            mView.onResetPasswordError(throwable);
                        }
                    }
                });
    }
}
