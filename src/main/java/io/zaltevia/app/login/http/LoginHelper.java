/*
 * Contract for the login feature's remote calls. Each method returns an RxJava Observable of a
 * response or user model. Some methods take their inputs as a String-keyed map, and others take
 * explicit String fields such as timeStamp, sign and nonce values. Both LoginRetrofit and
 * LoginDataManager implement it, so the manager can wrap the network implementation behind the
 * same methods.
 */
package io.zaltevia.app.login.http;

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
 * Implementations decide threading and whether a wrapped response is unwrapped; the interface
 * fixes only the argument lists and the element types.
 */
public interface LoginHelper {

    Observable<AppConfigModel> appConfig();

    /**
     * Unlike the other map-based calls, this one keeps the BaseJavaResponseModel wrapper around
     * its GeeApi1Model, so callers must unwrap it themselves.
     */
    Observable<BaseJavaResponseModel<GeeApi1Model>> geeApi1(Map<String, Object> params);

    Observable<GeeSendMsgModel> geeSendMessage(Map<String, Object> params);

    Observable<GeeSendMsgModel> getGeeTestSendMsgStatus(Map<String, Object> params);

    Observable<GeeTestStatusModel> getGeeTestStatus(Map<String, Object> params);

    /**
     * Four String parameters whose order callers must match exactly, since any permutation
     * compiles.
     */
    Observable<UserInfoModel> getLoginInfo(String timeStamp, String token, String nonceStr, String sign);

    Observable<IxreNixAppInfoModel> getOneKeyInfo(Map<String, Object> params);

    Observable<GeeSendMsgModel> getSendVerityCode(Map<String, Object> params);

    /**
     * Emits a UserInfoModel directly, so any response wrapper must be removed by the
     * implementation before emission.
     */
    Observable<UserInfoModel> loginByCode(String timeStamp, String sign,
                                          String phone, String code,
                                          String nonceValue, String type);

    Observable<UserInfoModel> loginByPassword(String timeStamp, String sign,
                                              String phone, String verityCode,
                                              String nonceValue, String type);

    Observable<UserInfoModel> registerByPassword(String timeStamp, String sign,
                                                 String phone, String password,
                                                 String rePassword, String verityCode,
                                                 String nonceStr, String type);

    /**
     * Twelve String fields in one call; the order here is the order implementations and wrappers
     * pass on.
     */
    Observable<UserInfoModel> registerByThird(String thirdToken, String timeStamp, String sign,
                                              String avatar, String name, String sex,
                                              String nickName, String type,
                                              String devNo, String devType,
                                              String devVer, String marketChannel);

    /**
     * The three request methods below take a free-form map and yield a UserInfoModel. The key
     * names are left entirely to the caller.
     */
    Observable<UserInfoModel> requestOneLogin(Map<String, Object> params);

    Observable<UserInfoModel> requestPasswordLogin(Map<String, Object> params);

    Observable<UserInfoModel> requestVerificationCodeLogin(Map<String, Object> params);

    /**
     * These three return the raw BaseResponseModel, so checking its status is left to the
     * subscriber.
     */
    Observable<BaseResponseModel> resetNewPassword(String timeStamp, String mobile, String password);

    Observable<BaseResponseModel> verificationCode(String timeStamp, String mobile, String type);

    Observable<BaseResponseModel> voiceVerificationCode(String timeStamp, String mobile, String type);

}
