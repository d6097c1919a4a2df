package io.zaltevia.baselibrary.api;

import com.google.gson.JsonObject;

import io.zaltevia.baselibrary.appconfig.bean.JavaConfigModel;
import io.zaltevia.baselibrary.appconfig.bean.UserSettingModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * java 接口
 */

public interface HDApi {
    /**
     *  获取app相关的配置
     */
    @Headers({"Content-Type: application/json; charset=utf-8",
            "Accept: application/json"})
    @POST("config-system/config/v100/listCache")
    Observable<BaseJavaResponseModel<JavaConfigModel>> getAppConfig(@Body Map<String, Object> body);

    /**
     *  更新用户配置信息
     */
    @POST("/user-orchestration/user/setting/v100/updateSetting")
    Flowable<BaseJavaResponseModel<Boolean>> updateUserSetting(@Body Map<String, Object> body);

    /**
     *  获取用户配置信息
     */
    @POST("/user-orchestration/user/setting/v100/info")
    Flowable<BaseJavaResponseModel<List<UserSettingModel>>> userSettingInfo(@Body Map<String, Object> body);

    /**
     * 获取app启动配置
     *
     * @param token token
     * @return 启动配置信息
     */
    @FormUrlEncoded
    @POST("chief-orch/config/config/v100/appConfig")
    Observable<JsonObject> appConfig(@Field("token") String token);


}
