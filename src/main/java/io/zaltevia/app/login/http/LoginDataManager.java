/*
 * Delegating LoginHelper that forwards every call, with its arguments unchanged and in the same
 * order, to another LoginHelper passed in at construction. It returns that helper's Observable as
 * is. Scheduling, response unwrapping and error handling therefore come entirely from the wrapped
 * helper. The class adds no state or logic of its own. It lets callers depend on one manager
 * object while the implementation behind it can be swapped.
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
import io.zaltevia.lib.basic.ixrenix.IxreNixAppInfoModel;
import io.reactivex.Observable;

import java.util.Map;

/**
 * Implements the same interface it wraps, so it can stand wherever a LoginHelper is expected,
 * including in front of another manager.
 */
public class LoginDataManager implements LoginHelper {

    /**
     * Assigned once in the constructor; every method reads it, and nothing resets it.
     */
    private LoginHelper mLoginHelper;

    /**
     * Declared non-null. No method checks the field again, so a null here would only surface as a
     * NullPointerException on the first call.
     */
    public LoginDataManager(@NonNull LoginHelper loginHelper) {
        mLoginHelper = loginHelper;
    }

    @Override
    public Observable<AppConfigModel> appConfig() {
        return mLoginHelper.appConfig();
    }

    @Override
    public Observable<BaseJavaResponseModel<GeeApi1Model>> geeApi1(Map<String, Object> params) {
        return mLoginHelper.geeApi1(params);
    }

    @Override
    public Observable<GeeSendMsgModel> geeSendMessage(Map<String, Object> params) {
        return mLoginHelper.geeSendMessage(params);
    }

    @Override
    public Observable<GeeSendMsgModel> getGeeTestSendMsgStatus(Map<String, Object> params) {
        return mLoginHelper.getGeeTestSendMsgStatus(params);
    }

    @Override
    public Observable<GeeTestStatusModel> getGeeTestStatus(Map<String, Object> params) {
        return mLoginHelper.getGeeTestStatus(params);
    }

    @Override
    public Observable<UserInfoModel> getLoginInfo(String token, String nonceStr, String sign, String timeStamp) {
        // Arguments go through positionally. If the order of parameters in LoginHelper changes,
        // the call here must change with it, because all four are Strings and the compiler cannot
        // spot a swap.
        return mLoginHelper.getLoginInfo(token, nonceStr, sign, timeStamp);
    }

    @Override
    public Observable<IxreNixAppInfoModel> getOneKeyInfo(Map<String, Object> params) {
        return mLoginHelper.getOneKeyInfo(params);
    }

    @Override
    public Observable<GeeSendMsgModel> getSendVerityCode(Map<String, Object> params) {
        return mLoginHelper.getSendVerityCode(params);
    }

    @Override
    public Observable<UserInfoModel> loginByCode(String timeStamp, String sign, String phone, String code,
                                                 String nonceStr, String type) {
        // The six String arguments are passed in declared order. The returned stream already
        // carries whatever unwrapping the helper applies.
        return mLoginHelper.loginByCode(timeStamp, sign, phone, code, nonceStr, type);
    }

    @Override
    public Observable<UserInfoModel> loginByPassword(String timeStamp, String sign, String mobile, String userPassword,
                                                     String nonceStr, String type) {
        return mLoginHelper.loginByPassword(timeStamp, sign, mobile, userPassword, nonceStr, type);
    }

    @Override
    public Observable<UserInfoModel> registerByPassword(String timeStamp, String sign, String phone, String password,
                                                        String repassword, String verityCode, String nonceStr, String type) {
        // Eight String arguments, passed by position; the password and repeat-password values are
        // forwarded as given, with no comparison here.
        return mLoginHelper.registerByPassword(timeStamp, sign, phone, password, repassword, verityCode, nonceStr, type);
    }

    @Override
    public Observable<UserInfoModel> registerByThird(String thirdToken, String timeStamp, String sign, String avatar,
                                                     String userId, String sex, String nickName, String type,
                                                     String deviceNo, String deviceStype, String osVer, String marketChannel) {
        // Twelve String arguments in one positional list. Keep this order in step with
        // LoginHelper.registerByThird, since a swap would still compile.
        return mLoginHelper.registerByThird(thirdToken, timeStamp, sign, avatar,
                userId, sex, nickName, type, deviceNo, deviceStype, osVer, marketChannel);
    }

    @Override
    public Observable<UserInfoModel> requestOneLogin(Map<String, Object> params) {
        // The map-based requests pass the caller's map object itself, not a copy. Changes the
        // caller makes before the request is built may therefore affect what is sent.
        return mLoginHelper.requestOneLogin(params);
    }

    @Override
    public Observable<UserInfoModel> requestPasswordLogin(Map<String, Object> params) {
        return mLoginHelper.requestPasswordLogin(params);
    }

    @Override
    public Observable<UserInfoModel> requestVerificationCodeLogin(Map<String, Object> params) {
        return mLoginHelper.requestVerificationCodeLogin(params);
    }

    @Override
    public Observable<BaseResponseModel> resetNewPassword(String timeStamp, String sign, String params) {
        // Returns the plain BaseResponseModel stream; no data unwrapping happens at this layer.
        return mLoginHelper.resetNewPassword(timeStamp, sign, params);
    }

    @Override
    public Observable<BaseResponseModel> verificationCode(String timeStamp, String sign, String params) {
        return mLoginHelper.verificationCode(timeStamp, sign, params);
    }

    @Override
    public Observable<BaseResponseModel> voiceVerificationCode(String timeStamp, String sign, String params) {
        return mLoginHelper.voiceVerificationCode(timeStamp, sign, params);
    }
}
