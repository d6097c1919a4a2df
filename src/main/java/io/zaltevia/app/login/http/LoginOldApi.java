/*
 * Static helpers that build a LoginApi service through BaseApi.retrofit for a given context and
 * host, then fire a single request. getAppInfo targets the Java host with a two-entry parameter
 * map. The code-request methods target HOST and append the token read from shared preferences.
 * They also route each response through StatusErrorException.check() before subscribers see it.
 * Visibility is restricted to the library group.
 */
package io.zaltevia.app.login.http;

import android.content.Context;

import androidx.annotation.RestrictTo;

import io.zaltevia.baselibrary.api.Api;
import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.api.BaseResponseModel;
import io.zaltevia.baselibrary.http.BaseApi;
import io.zaltevia.baselibrary.http.StatusErrorException;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.lib.basic.ixrenix.IxreNixAppInfoModel;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class LoginOldApi extends BaseApi {
    /**
     * TOKEN and TOKEN_STR are the two names handed to SharePreferencesUtil when reading the stored
     * token.
     */
    public static final String TOKEN = "TOKEN";
    public static final String TOKEN_STR = "TOKEN_STR";
    /**
     * Host used by the verification-code requests; getAppInfo uses API_JAVA_HOST instead.
     */
    public static final String HOST = Api.API_BASE_URL;

    /**
     * Builds a new map holding exactly packageName and carrier, creates a LoginApi on the Java
     * host, and returns its observable unchanged, without a status check.
     */
    public static Observable<BaseJavaResponseModel<IxreNixAppInfoModel>> getAppInfo(
            Context context,
            String packageName,
            String carrier
    ) {
        Map<String, Object> params = new HashMap<>();
        params.put("packageName", packageName);
        params.put("carrier", carrier);

        // A service is created on every call; no LoginApi instance is cached by this class.
        return retrofit(context, Api.API_JAVA_HOST)
                .create(LoginApi.class)
                .getAppInfo(params);
    }

    /**
     * Reads the token through the SharePreferencesUtil singleton on each call, so a token stored
     * later is picked up by the next request.
     */
    public static String getToken(Context context) {
        return SharePreferencesUtil.getInstance().getString(context, TOKEN_STR, TOKEN);
    }

    /**
     * The token is read when this method runs, not on subscription. Each emitted response passes
     * through the consumer from StatusErrorException.check() before reaching subscribers.
     */
    public static Observable<BaseResponseModel> requestVerificationCode(Context context, String phone, String type) {
        return retrofit(context, LoginOldApi.HOST)
                .create(LoginApi.class)
                .verificationCode(phone, type, getToken(context))
                .doOnNext(StatusErrorException.<BaseResponseModel>check());
    }

    /**
     * Same flow as requestVerificationCode, but calls the voice endpoint of LoginApi.
     */
    public static Observable<BaseResponseModel> requestVoiceVerificationCode(Context context, String phone, String type) {
        return retrofit(context, LoginOldApi.HOST)
                .create(LoginApi.class)
                .voiceVerificationCode(phone, type, getToken(context))
                .doOnNext(StatusErrorException.<BaseResponseModel>check());
    }

}
