/*
 * Builds the Retrofit calls behind the login flow and returns each as an RxJava Observable.
 * Captcha, status, one-step login and app-info calls go to Api.API_JAVA_HOST with JSON bodies
 * built from a HashMap. Code, password, register, reset and third-party calls go to HOST as
 * form-encoded fields. Each public method creates its service through the inherited
 * retrofit(context, host) helper, so calls share no state apart from the token read through
 * SharePreferencesUtil. Some methods add a doOnNext or map step that turns an unwanted response
 * into an error on the Observable.
 */
package io.zaltevia.login.api;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import com.google.gson.Gson;

import io.zaltevia.baselibrary.api.Api;
import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.api.BaseResponseModel;
import io.zaltevia.baselibrary.http.BaseApi;
import io.zaltevia.baselibrary.http.StatusErrorException;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.login.model.GeeApi1Model;
import io.zaltevia.login.model.GeeSendMsgModel;
import io.zaltevia.login.model.GeeTestStatusModel;
import io.zaltevia.app.login.model.RegisterGuideInfo;
import io.zaltevia.baselibrary.user.bean.UserInfoModel;
import io.zaltevia.login.ixrenix.IxreNixAppInfoModel;
import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class LoginApi extends BaseApi {

    /**
     * Base URL for the form-encoded endpoints below; the JSON endpoints use Api.API_JAVA_HOST
     * instead.
     */
    public static final String HOST = Api.API_BASE_URL;
    /**
     * TOKEN and TOKEN_STR are the two arguments getToken passes to SharePreferencesUtil.getString.
     */
    public static final String TOKEN="TOKEN";
    public static final String TOKEN_STR="TOKEN_STR";

    /**
     * Posts {id, scenes} as a JSON body to the validation api1 endpoint; the GeeApi1Model comes
     * back inside a BaseJavaResponseModel envelope.
     */
    public static Observable<BaseJavaResponseModel<GeeApi1Model>> geeApi1(Context context, String id, String scenes){

        Map<String,Object> params = new HashMap<>();
        params.put("id",id);
        params.put("scenes",scenes);
        return retrofit(context, Api.API_JAVA_HOST).create(GeeApi1.class).geeApi1(params);
    }

    /**
     * Sends the phone number and captcha result to request a message code. The captcha_* arguments
     * are renamed on the way, e.g. captcha_seccode is sent under the key geetest_seccode, so
     * changing a map key changes the request while renaming a parameter does not.
     */
    public static Observable<GeeSendMsgModel> geeSendMessage(Context context,String mobile,String source,String captcha_challenge,String captcha_validate,String captcha_seccode){
        Map<String,Object> parmas = new HashMap<>();
        parmas.put("mobile",mobile);
        parmas.put("source",source);
        parmas.put("geetest_challenge",captcha_challenge);
        parmas.put("geetest_validate",captcha_validate);
        parmas.put("geetest_seccode",captcha_seccode);
        return retrofit(context, Api.API_JAVA_HOST).create(GeeVerifyCode.class).geeSendMessage(parmas);
    }

    /**
     * Posts the one-step login body with seven keys copied from the arguments as given; nothing is
     * checked here, and a null argument is stored as a null map value.
     */
    public static Observable<UserInfoModel> oclLogin(Context context, String token,String authCode,String carrier,String source,String positioning,String latitudeLongitude, String channel){
        Map<String, Object> params = new HashMap<>();
        params.put("token",token);
        params.put("authCode",authCode);
        params.put("carrier",carrier);
        params.put("source",source);
        params.put("positioning",positioning);
        params.put("latitudeLongitude",latitudeLongitude);
        params.put("channel",channel);
        return retrofit(context, Api.API_JAVA_HOST).create(IxreNixApi.class).oclLogin(params);
    }

    /**
     * Posts packageName and carrier to the appinfo endpoint and returns the enveloped
     * IxreNixAppInfoModel.
     */
    public static Observable<BaseJavaResponseModel<IxreNixAppInfoModel>> getAppInfo(Context context, String packageName, String carrier){
        Map<String, Object> params = new HashMap<>();
        params.put("packageName",packageName);
        params.put("carrier",carrier);
        return retrofit(context, Api.API_JAVA_HOST).create(IxreNixApi.class).getAppInfo(params);
    }

    /**
     * Sends an empty map as the body, because this method passes no parameters to the status
     * endpoint.
     */
    public static Observable<GeeTestStatusModel> getGeeTestStatus(Context context) {
        HashMap<String, Object> params = new HashMap<>();
        return retrofit(context, Api.API_JAVA_HOST).create(GeeTestStatus.class).getGeeTestStatus(params);
    }

    /**
     * Reads the stored token through SharePreferencesUtil. requestVerificationCode and
     * requestVoiceVerificationCode call this on every request and send the value as their token
     * field.
     */
    public static String getToken(Context context){
        return SharePreferencesUtil.getInstance().getString(context,TOKEN_STR,TOKEN);
    }

    interface GeeVerifyCode {
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("user-orchestration/verifyCode/api/v100/verifyCode")
                Observable<GeeSendMsgModel> geeSendMessage(@Body Map<String,Object> param);
    }

    interface GeeApi1 {
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("user-orchestration/validation/jy/v100/api1")
                Observable<BaseJavaResponseModel<GeeApi1Model>> geeApi1(@Body Map<String,Object> param);
    }

    interface IxreNixApi {
        @POST("user-orchestration/login/api/v100/login")
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        Observable<UserInfoModel> oclLogin(@Body Map<String, Object> param);

        @POST("user-orchestration/login/token/v100/appinfo")
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        Observable<BaseJavaResponseModel<IxreNixAppInfoModel>> getAppInfo(@Body Map<String, Object> param);
    }

    interface GeeTestStatus {
        @POST("user-orchestration/validation/jy/v100/status")
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        Observable<GeeTestStatusModel> getGeeTestStatus(@Body Map<String, Object> param);
    }

    interface LoginWithCode {

        @FormUrlEncoded
        @POST("login")
        Observable<UserInfoModel> login(@Field("mobile") String mobile,
                                        @Field("verificationCode") String verificationCode,
                                        @Field("source") String source, @Field("channel") String channel,
                                        @Field("Positioning") String Positioning,
                                        @Field("LatitudeLongitude") String LatitudeLongitude);
    }


    interface VoiceVerificationCode {

        @FormUrlEncoded
        @POST("verificationCode/Voice")
        Observable<BaseResponseModel> verificationCode(@Field("mobile") String mobile,
                                                       @Field("source") String source,
                                                       @Field("token") String token);
    }


    /**
     * Uses the same login path as LoginWithCode and differs only in the second field, which is
     * password instead of verificationCode.
     */
    interface LoginWithPassWord {

        @FormUrlEncoded
        @POST("login")
        Observable<UserInfoModel> login(@Field("mobile") String mobile,
                                        @Field("password") String password,
                                        @Field("source") String source, @Field("channel") String channel,
                                        @Field("Positioning") String Positioning,
                                        @Field("LatitudeLongitude") String LatitudeLongitude);


    }

    interface Register {

        @FormUrlEncoded
        @POST("register")
        Observable<UserInfoModel> register(@Field("mobile") String mobile,
                                           @Field("VerificationCode") String verificationCode,
                                           @Field("Password") String password,
                                           @Field("Username") String username,
                                           @Field("channel") String channel,
                                           @Field("Source") String source,
                                           @Field("Positioning") String Positioning,
                                           @Field("LatitudeLongitude") String LatitudeLongitude);
    }


    interface LoginWithThirdParty {

        @FormUrlEncoded
        @POST("oauth/login")
        Observable<UserInfoModel> getLoginInfo(@Field("provider") String provider,
                                               @Field("accessToken") String accessToken,
                                               @Field("openid") String openid,
                                               @Field("unionId") String unionId);
    }

    interface ThirdPartyRegister {

        @FormUrlEncoded
        @POST("oauth/register")
        Observable<UserInfoModel> register(@Field("provider") String provider,
                                           @Field("accessToken") String accessToken,
                                           @Field("openid") String openid,
                                           @Field("unionId") String unionId,
                                           @Field("mobile") String mobile,
                                           @Field("VerificationCode") String verificationCode,
                                           @Field("channel") String channel,
                                           @Field("positioning") String positioning,
                                           @Field("latitudeLongitude") String latitudeLongitude,
                                           @Field("token") String token,
                                           @Field("authCode") String authCode,
                                           @Field("carrier") String carrier);
    }

    /**
     * A POST with no body or fields. registerGuideInfo maps its response to RegisterGuideInfo.
     */
    interface AppConfig {
        @POST("app/configs")
        Observable<AppConfigResponse> appConfig();
    }


    interface VerificationCode {

        @FormUrlEncoded
        @POST("verificationCode")
        Observable<BaseResponseModel> verificationCode(@Field("mobile") String mobile,
                                                       @Field("source") String source,
                                                       @Field("token") String token);
    }

    interface ResetNewPassword {

        @FormUrlEncoded
        @POST("resetPassword")
        Observable<BaseResponseModel> resetNewPassword(@Field("mobile") String mobile,
                                                       @Field("verificationCode") String verificationCode,
                                                       @Field("password") String password);
    }

    /**
     * Fills the source field with the fixed value "1". The arguments must follow the order of
     * LoginWithCode.login; all of them are Strings, so a swap still compiles.
     */
    public static Observable<UserInfoModel> requestLoginWithCode(Context context, String mobile, String verificationCode, String channel, String Positioning, String LatitudeLongitude) {
        return retrofit(context, HOST)
                .create(LoginWithCode.class)
                .login(mobile, verificationCode, "1", channel, Positioning, LatitudeLongitude);
    }

    public static Observable<UserInfoModel> requestLoginWithPassWord(Context context, String mobile, String passWord, String channel, String Positioning, String LatitudeLongitude) {
        return retrofit(context, HOST)
                .create(LoginWithPassWord.class)
                .login(mobile, passWord, "1", channel, Positioning, LatitudeLongitude);
    }

    /**
     * Each response passes through the consumer from StatusErrorException.check(). Under RxJava
     * doOnNext, anything that consumer throws reaches the subscriber as onError instead of onNext.
     */
    public static Observable<BaseResponseModel> requestVerificationCode(Context context, String mobile, String source) {
        return retrofit(context, HOST)
                .create(VerificationCode.class)
                .verificationCode(mobile, source, getToken(context))
                .doOnNext(StatusErrorException.check());
    }

    /**
     * Same as requestVerificationCode, but it calls the verificationCode/Voice path.
     */
    public static Observable<BaseResponseModel> requestVoiceVerificationCode(Context context, String mobile, String source) {
        return retrofit(context, HOST)
                .create(VoiceVerificationCode.class)
                .verificationCode(mobile, source, getToken(context))
                .doOnNext(StatusErrorException.check());
    }

    /**
     * The batch argument fills the channel field and Source is fixed to "1", e.g. batch "b7" is
     * sent as channel=b7 and Source=1.
     */
    public static Observable<UserInfoModel> requestRegister(Context context, String mobile, String verificationCode,
                                                            String password, String username, String batch, String Positioning, String LatitudeLongitude) {
        return retrofit(context, HOST)
                .create(Register.class)
                .register(mobile, verificationCode, password, username, batch, "1", Positioning, LatitudeLongitude);
    }

    /**
     * Unlike the verification-code requests, no status check runs here, so whatever status the
     * BaseResponseModel carries reaches the caller through onNext.
     */
    public static Observable<BaseResponseModel> requestResetPassword(Context context, String mobile, String verificationCode, String password) {
        return retrofit(context, HOST)
                .create(ResetNewPassword.class)
                .resetNewPassword(mobile, verificationCode, password);
    }

    /**
     * Status -4 becomes a StatusErrorException(-4, "OAUTH_USER_NOT_FOUND") on the error channel,
     * so callers can tell this case from other outcomes by its code. Any other status passes
     * through onNext.
     */
    public static Observable<UserInfoModel> requestLoginWithThirdParty(Context context, String provider, String accessToken, String openid, String unionId) {
        return retrofit(context, HOST)
                .create(LoginWithThirdParty.class)
                .getLoginInfo(provider, accessToken, openid, unionId)
                .doOnNext(model -> {
                    // -4: no account is bound to this third-party login yet
                    if (model.getStatus() == -4) {
                        throw new StatusErrorException(-4, "OAUTH_USER_NOT_FOUND");
                    }
                });
    }

    /**
     * Passes all twelve values in order to ThirdPartyRegister.register. Every one is a String, so
     * a swapped argument compiles and lands in the wrong field.
     */
    public static Observable<UserInfoModel> requestThirdPartyRegister(Context context, String provider, String accessToken, String openid, String unionId, String mobile, String verificationCode, String channel, String positioning, String latitudeLongitude, String token, String authCode, String carrier) {
        return retrofit(context, HOST)
                .create(ThirdPartyRegister.class)
                .register(provider, accessToken, openid, unionId, mobile, verificationCode, channel, positioning, latitudeLongitude, token, authCode, carrier);
    }

    /**
     * Fetches the app config map and uses Gson to parse its guidingexplain entry, a JSON string,
     * into RegisterGuideInfo.
     */
    public static Observable<RegisterGuideInfo> registerGuideInfo(Context context) {
        return retrofit(context, HOST)
                .create(AppConfig.class)
                .appConfig()
                .map(new Function<AppConfigResponse, RegisterGuideInfo>() {
                    @Override
                    public RegisterGuideInfo apply(@NonNull AppConfigResponse appConfigResponse) throws Exception {
                        String guidingexplain = appConfigResponse.getConfigs().get("guidingexplain");
                        // TextUtils.isEmpty covers both a missing key (null) and an empty string.
                        // Either case falls through to the RuntimeException, which the map
                        // operator delivers as onError.
                        if (!TextUtils.isEmpty(guidingexplain)) {
                            Gson gson = new Gson();
                            RegisterGuideInfo guideInfo = gson.fromJson(guidingexplain, RegisterGuideInfo.class);
                            return guideInfo;
                        }
                        throw new RuntimeException("could not find registerGuideInfo");
                    }
                });
    }

    /**
     * Response type of the app/configs call: a flat map from config name to string value.
     */
    public static class AppConfigResponse {
        private HashMap<String, String> configs;

        public HashMap<String, String> getConfigs() {
            return configs;
        }

        public void setConfigs(HashMap<String, String> configs) {
            this.configs = configs;
        }
    }
}
