/*
 * Builds the shared request body and exposes two POST calls for the activity configuration, one
 * plain and one that also carries participation info. Each public method obtains a Retrofit client
 * for HOST from BaseApi, creates the BigEventActivity service from it, and passes a fresh body
 * from getBasedBody.
 */
package io.zaltevia.valmeto.activitiesdoubleeleven;

import android.content.Context;

import io.zaltevia.baselibrary.api.Api;
import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.http.BaseApi;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.service.user.UserService;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class BigEventApi {

    public static final String JAVA_HOST_APP_ID = "2001";

    public static final String HOST = Api.API_JAVA_HOST;

    /**
     * Returns a new mutable map on each call. appId repeats the JAVA_HOST_APP_ID text as a
     * literal, so the two must change together. The token is added only when the current user's
     * token is non-empty, so a user without one sends appId alone.
     */
    public static Map<String, Object> getBasedBody() {
        Map<String, Object> bodyMap = new HashMap();
        bodyMap.put("appId", "2001");
        String token = UserService.getInstance().getUserBean().getToken();
        if (StringUtil.isNotEmpty(token)) {
            bodyMap.put("token", token);
        }

        return bodyMap;
    }

    /**
     * 请求活动配置内容（不需要参与信息）
     */
    public static Observable<BaseJavaResponseModel<BigEventActivityConfigModel>> getActivityConfig(Context context) {
        // Nothing is sent here; the request goes out when the returned Observable is subscribed.
        return BaseApi.retrofit(context, HOST).create(BigEventApi.BigEventActivity.class).activityConfig(getBasedBody());
    }

    /**
     * 请求活动配置内容（需要参与信息）
     */
    public static Observable<BaseJavaResponseModel<BigEventActivityConfigModel>> ctrlWithParticipationInfo(Context context) {
        return BaseApi.retrofit(context, HOST).create(BigEventApi.BigEventActivity.class).ctrlWithParticipationInfo(getBasedBody());
    }

    /**
     * 接口
     */
    interface BigEventActivity {

        /**
         * 请求活动配置内容（不需要参与信息）
         */
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/redPacket-system/2020423/v100/ctrl")
        Observable<BaseJavaResponseModel<BigEventActivityConfigModel>> activityConfig(@Body Map<String, Object> bodyMap);

        /**
         * 请求活动配置内容（需要参与信息）
         */
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("/redPacket-system/2020423/v100/ctrlWithParticipationInfo")
        Observable<BaseJavaResponseModel<BigEventActivityConfigModel>> ctrlWithParticipationInfo(@Body Map<String, Object> bodyMap);

    }
}
