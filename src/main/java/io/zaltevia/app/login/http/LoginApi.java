/*
 * Retrofit declarations for the login service: verification codes, code, password and one-tap
 * login, captcha checks, third-party register and login, and app-info lookup. Each method returns
 * an RxJava Observable, and with Retrofit's RxJava adapter the HTTP call runs on subscription,
 * once per subscriber. @FormUrlEncoded methods send @Field values as form fields, while the others
 * serialise a @Body object or Map, most with explicit JSON content headers. Paths without a
 * leading slash resolve against the base URL's path, whereas loginByCode's path starts with '/'
 * and so resolves from the host root.
 */
package io.zaltevia.app.login.http;

import io.zaltevia.app.login.entity.PwdLoginReqEntity;
import io.zaltevia.app.login.entity.SendVerityCodeReqEntity;
import io.zaltevia.app.login.entity.ThirdPartyRegisterEntity;
import io.zaltevia.app.login.entity.VerityCodeLoginReqEntity;
import io.zaltevia.app.login.entity.IxreNixEntity;
import io.zaltevia.login.model.GeeApi1Model;
import io.zaltevia.login.model.GeeSendMsgModel;
import io.zaltevia.login.model.GeeTestStatusModel;
import io.zaltevia.lib.basic.ixrenix.IxreNixAppInfoModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.http.bean.BaseResponseModel;
import io.zaltevia.baselibrary.user.bean.UserInfoModel;
import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 登录相关网络请求接口
 */
public interface LoginApi {

    String URl_BASE = "url_name:";

    /**
     * Adds header url_name with value gatewa, and must stay a compile-time constant because
     * annotations reference it. Methods that omit it, such as voiceVerificationCode,
     * resetNewPassword, registerByThird and getLoginInfo, send no url_name header.
     */
    String VALUE_GATEWA = URl_BASE + "gatewa";

    /**
     * 验证短信验证码
     */
    @POST("verify-orch/verifyCode/api/v100/verifyCode")
    @FormUrlEncoded
    @Headers(VALUE_GATEWA)
    Observable<BaseResponseModel> verificationCode(@Field("mobile") String mobile, @Field("source") String code, @Field("token") String token);

    /**
     * 获取语音验证码
     */
    @POST("verificationCode/Voice")
    @FormUrlEncoded
    Observable<BaseResponseModel> voiceVerificationCode(@Field("mobile") String mobile, @Field("source") String code, @Field("token") String token);

    /**
     * 根据验证码 使用 手机号专用登录
     *
     * @param mobile           手机号
     * @param verificationCode 验证码
     */
    @POST( "/user-orchestration/login/api/v103/login")
    @FormUrlEncoded
    @Headers({VALUE_GATEWA})
    Observable<BaseJavaResponseModel<UserInfoModel>> loginByCode(@Field("mobile") String mobile,
                                                                 @Field("verificationCode") String verificationCode,
                                                                 @Field("source") String source,
                                                                 @Field("channel") String channel);

    /**
     * 重置新密码
     */
    @POST("resetPassword")
    @FormUrlEncoded
    Observable<BaseResponseModel> resetNewPassword(@Field("mobile") String phone, @Field("verificationCode") String verificationCode, @Field("password") String newPassword, @Field("source") String source);


    /**
     * 一键登录请求
     */
    @POST("user-orchestration/login/api/v100/login")
    @Headers({VALUE_GATEWA, "Content-Type: application/json; charset=utf-8", "Accept: application/json"})
    Observable<UserInfoModel> requestOneLogin(@Body Map<String, Object> request);

    //发送短信验证码
    @POST("user-orchestration/verifyCode/api/v101/sms")
    @Headers({VALUE_GATEWA, "Content-Type: application/json; charset=utf-8", "Accept: application/json"})
    Observable<GeeSendMsgModel> getSendVerityCode(@Body SendVerityCodeReqEntity token);

    /**
     * Sends a free-form key/value Map as the body, and nothing here checks its keys; compare
     * getSendVerityCode, which posts a typed entity to v101/sms.
     */
    @POST("user-orchestration/verifyCode/api/v100/verifyCode")
    @Headers({VALUE_GATEWA, "Content-Type: application/json; charset=utf-8", "Accept: application/json"})
    Observable<GeeSendMsgModel> geeSendMessage(@Body Map<String, Object> mMap);

    /**
     * Same Map body and GeeSendMsgModel result as geeSendMessage, at the checkGeetest path.
     */
    @POST("user-orchestration/verifyCode/api/v101/checkGeetest")
    @Headers({VALUE_GATEWA, "Content-Type: application/json; charset=utf-8", "Accept: application/json"})
    Observable<GeeSendMsgModel> getGeeTestSendMsgStatus(@Body Map<String, Object> mMap);

    /**
     * 极验V3
     *
     * @return GeeApi1Model
     */
    @POST("user-orchestration/validation/jy/v100/api1")
    @Headers({VALUE_GATEWA, "Content-Type: application/json; charset=utf-8", "Accept: application/json"})
    Observable<BaseJavaResponseModel<GeeApi1Model>> geeApi1(@Body Map<String, Object> mMap);

    /**
     * Returns GeeTestStatusModel directly, not wrapped in BaseJavaResponseModel as geeApi1's
     * result is.
     */
    @POST("user-orchestration/validation/jy/v100/status")
    @Headers({VALUE_GATEWA, "Content-Type: application/json; charset=utf-8", "Accept: application/json"})
    Observable<GeeTestStatusModel> getGeeTestStatus(@Body Map<String, Object> mMap);

    @POST("oauth/register")
    Observable<UserInfoModel> registerByThird(@Body ThirdPartyRegisterEntity entity);

    /**
     * Posts IxreNixEntity's public fields and, like registerByThird, returns UserInfoModel
     * unwrapped.
     */
    @POST("oauth/login")
    Observable<UserInfoModel> getLoginInfo(@Body IxreNixEntity entity);

    /**
     * Body is PwdLoginReqEntity, and the result arrives wrapped in BaseJavaResponseModel, unlike
     * requestOneLogin's bare UserInfoModel.
     */
    @POST("user-orchestration/login/api/v103/loginByPwd")
    @Headers({VALUE_GATEWA, "Content-Type: application/json; charset=utf-8", "Accept: application/json"})
    Observable<BaseJavaResponseModel<UserInfoModel>> requestPasswordLogin(@Body PwdLoginReqEntity request);

    /**
     * JSON-body counterpart of the form-encoded loginByCode, taking VerityCodeLoginReqEntity as
     * its body.
     */
    @POST("user-orchestration/login/api/v103/loginByVerificationCode")
    @Headers({VALUE_GATEWA, "Content-Type: application/json; charset=utf-8", "Accept: application/json"})
    Observable<BaseJavaResponseModel<UserInfoModel>> requestVerificationCodeLogin(@Body VerityCodeLoginReqEntity request);



    /**
     * 获取一键登录接月玄武的信息
     */
    @POST("user-orchestration/login/token/v100/appinfo")
    @Headers({VALUE_GATEWA, "Content-Type: application/json; charset=utf-8", "Accept: application/json"})
    Observable<BaseJavaResponseModel<IxreNixAppInfoModel>> getAppInfo(@Body Map<String, Object> params);
}
