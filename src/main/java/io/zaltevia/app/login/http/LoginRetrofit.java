/*
 * Network-backed LoginHelper that wraps an injected LoginApi. Every method calls the matching
 * LoginApi method and applies RxSchedulers.rxObservableScheduler() to the result. Five of the
 * eighteen methods also map each response through getDataWithCheck: loginByCode, loginByPassword,
 * registerByPassword, requestPasswordLogin and requestVerificationCodeLogin. Those five therefore
 * emit only the inner UserInfoModel. The rest emit whatever LoginApi returns. Instances hold no
 * state beyond the API reference, so one object can serve many calls.
 */
package io.zaltevia.app.login.http;

import androidx.annotation.NonNull;

import io.zaltevia.app.login.model.AppConfigModel;
import io.zaltevia.login.model.GeeApi1Model;
import io.zaltevia.login.model.GeeSendMsgModel;
import io.zaltevia.login.model.GeeTestStatusModel;
import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.api.BaseResponseModel;
import io.zaltevia.lib.basic.model.UserInfoModel;
import io.zaltevia.lib.basic.util.RxSchedulers;
import io.zaltevia.lib.basic.ixrenix.IxreNixAppInfoModel;
import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

/**
 * Meant to be wrapped by LoginDataManager. Callers see the threading and unwrapping set here.
 */
public class LoginRetrofit implements LoginHelper{

    /**
     * Set once by the injected constructor and read by every method.
     */
    private LoginApi mLoginApi;

    @Inject
    public LoginRetrofit(@NonNull LoginApi loginApi) {
        mLoginApi = loginApi;
    }

    @Override
    public Observable<AppConfigModel> appConfig() {
        // The compose step is applied per call, so each returned Observable carries its own
        // scheduling rather than sharing one stream.
        return mLoginApi.appConfig()
                        .compose(RxSchedulers.rxObservableScheduler());
    }

    @Override
    public Observable<BaseJavaResponseModel<GeeApi1Model>> geeApi1(Map<String, Object> params) {
        // The BaseJavaResponseModel wrapper is kept; unlike the login calls, no getDataWithCheck
        // step is applied.
        return mLoginApi.geeApi1(params)
                .compose(RxSchedulers.rxObservableScheduler());
    }

    @Override
    public Observable<GeeSendMsgModel> geeSendMessage(Map<String, Object> params) {
        return mLoginApi.geeSendMessage(params)
                .compose(RxSchedulers.rxObservableScheduler());
    }

    @Override
    public Observable<GeeSendMsgModel> getGeeTestSendMsgStatus(Map<String, Object> params) {
        return mLoginApi.getGeeTestSendMsgStatus(params)
                .compose(RxSchedulers.rxObservableScheduler());
    }

    @Override
    public Observable<GeeTestStatusModel> getGeeTestStatus(Map<String, Object> params) {
        return mLoginApi.getGeeTestStatus(params)
                .compose(RxSchedulers.rxObservableScheduler());
    }

    @Override
    public Observable<UserInfoModel> getLoginInfo(String token, String nonceStr, String sign, String timeStamp) {
        // No mapping step, so LoginApi.getLoginInfo must already emit a UserInfoModel for this to
        // compile.
        return mLoginApi.getLoginInfo(token, nonceStr, sign, timeStamp)
                .compose(RxSchedulers.rxObservableScheduler());
    }

    @Override
    public Observable<IxreNixAppInfoModel> getOneKeyInfo(Map<String, Object> params) {
        return mLoginApi.getOneKeyInfo(params)
                .compose(RxSchedulers.rxObservableScheduler());
    }

    @Override
    public Observable<GeeSendMsgModel> getSendVerityCode(Map<String, Object> params) {
        return mLoginApi.getSendVerityCode(params)
                .compose(RxSchedulers.rxObservableScheduler());
    }

    @Override
    public Observable<UserInfoModel> loginByCode(String timeStamp, String sign, String phone, String code, String nonceStr, String type) {
        // The map runs after compose, so the check runs under whatever observation scheduling the
        // transformer set. If getDataWithCheck throws, RxJava delivers that exception to the
        // subscriber as onError instead of an item.
        return mLoginApi.loginByCode(timeStamp, sign, phone, code, nonceStr, type)
                .compose(RxSchedulers.rxObservableScheduler())
                .map(response -> response.getDataWithCheck("登录失败"));
    }

    @Override
    public Observable<UserInfoModel> loginByPassword(String timeStamp, String sign, String phone, String verityCode, String nonceStr, String type) {
        // Same unwrapping as loginByCode with the same fixed message; an exception thrown by the
        // check ends the stream with onError.
        return mLoginApi.loginByPassword(timeStamp, sign, phone, verityCode, nonceStr, type)
                .compose(RxSchedulers.rxObservableScheduler())
                .map(response -> response.getDataWithCheck("登录失败"));
    }

    @Override
    public Observable<UserInfoModel> registerByPassword(String timeStamp, String sign, String phone, String password,
                                                        String repassword, String verityCode, String nonceStr, String type) {
        // Uses a different fixed message from the other four unwrapping methods, so failures here
        // carry their own text.
        return mLoginApi.registerByPassword(timeStamp, sign, phone, password, repassword, verityCode, nonceStr, type)
                .compose(RxSchedulers.rxObservableScheduler())
                .map(response -> response.getDataWithCheck("密码登录失败"));
    }

    @Override
    public Observable<UserInfoModel> registerByThird(String thirdToken, String timeStamp, String sign, String avatar,
                                                     String name, String sex, String nickName,
                                                     String type, String devNo, String devType, String devVer, String marketChannel) {
        // Emits the LoginApi result without unwrapping, unlike the password and code registration
        // paths.
        return mLoginApi.registerByThird(thirdToken, timeStamp, sign, avatar, name, sex,
                nickName, type, devNo, devType, devVer, marketChannel)
                .compose(RxSchedulers.rxObservableScheduler());
    }

    @Override
    public Observable<UserInfoModel> requestOneLogin(Map<String, Object> params) {
        // No check step. A failed one-key login still emits whatever UserInfoModel the API
        // returns, and the subscriber must inspect it.
        return mLoginApi.requestOneLogin(params)
                .compose(RxSchedulers.rxObservableScheduler());
    }

    @Override
    public Observable<UserInfoModel> requestPasswordLogin(Map<String, Object> params) {
        // Map-based login that unwraps with the shared fixed message; an empty or failing response
        // surfaces as whatever getDataWithCheck does with it.
        return mLoginApi.requestPasswordLogin(params)
                .compose(RxSchedulers.rxObservableScheduler())
                .map(response -> response.getDataWithCheck("登录失败"));
    }

    @Override
    public Observable<UserInfoModel> requestVerificationCodeLogin(Map<String, Object> params) {
        // Same pattern as requestPasswordLogin: schedule first, then unwrap or fail through
        // getDataWithCheck.
        return mLoginApi.requestVerificationCodeLogin(params)
                .compose(RxSchedulers.rxObservableScheduler())
                .map(response -> response.getDataWithCheck("登录失败"));
    }

    @Override
    public Observable<BaseResponseModel> resetNewPassword(String timeStamp, String type, String mobile) {
        // The three arguments go to LoginApi positionally, in the order they are received.
        return mLoginApi.resetNewPassword(timeStamp, type, mobile)
                .compose(RxSchedulers.rxObservableScheduler());
    }

    @Override
    public Observable<BaseResponseModel> verificationCode(String timeStamp, String sign, String type) {
        // Returns the raw BaseResponseModel stream scheduled by the transformer; status checking
        // is left to the subscriber.
        return mLoginApi.verificationCode(timeStamp, sign, type)
                .compose(RxSchedulers.rxObservableScheduler());
    }

    @Override
    public Observable<BaseResponseModel> voiceVerificationCode(String timeStamp, String sign, String type) {
        // Voice variant of verificationCode with identical handling: scheduling only, no
        // unwrapping or status check.
        return mLoginApi.voiceVerificationCode(timeStamp, sign, type)
                .compose(RxSchedulers.rxObservableScheduler());
    }
}
