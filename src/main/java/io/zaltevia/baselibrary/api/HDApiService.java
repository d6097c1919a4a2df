/*
 * Static entry points that build a Retrofit client for HOST using the application context, create
 * HDApi, and return its Rx stream; Retrofit sends nothing until the caller subscribes. The
 * user-setting calls start from the common request map returned by getBasedBody and add their own
 * fields. requestAppConfig uses the short-header client with a value of 15L and turns the JSON
 * reply into text.
 */
package io.zaltevia.baselibrary.api;

import com.google.gson.JsonObject;

import io.zaltevia.baselibrary.HDApplication;
import io.zaltevia.baselibrary.appconfig.bean.JavaConfigModel;
import io.zaltevia.baselibrary.appconfig.bean.UserSettingModel;
import io.zaltevia.baselibrary.http.BaseApi;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;

/**
 * java接口类
 */

public class HDApiService extends BaseApi {


    /**
     * 获取app相关的配置
     *
     * @param body body
     */
    public static Observable<BaseJavaResponseModel<JavaConfigModel>> getAppConfig(Map<String, Object> body) {
        // The caller's map is sent as the body unchanged; unlike the setting calls, it gets no
        // base fields from getBasedBody.
        return retrofit(HDApplication.getInstance().getApplicationContext(), HOST).create(HDApi.class).getAppConfig(body);
    }

    /**
     * 获取app启动配置，结果转为字符串
     */
    public static Observable<String> requestAppConfig(String token) {
        // Gson parses the reply into a JsonObject, and the map step turns it back into JSON text,
        // so subscribers receive a String.
        return retrofitShortHeader(HDApplication.getInstance().getApplicationContext(), HOST, 15L).create(HDApi.class)
                .appConfig(token)
                .map(new Function<JsonObject, String>() {
                    @Override
                    public String apply(JsonObject jsonObject) throws Exception {
                        return jsonObject.toString();
                    }
                });
    }

    /**
     * 新增修改用户配置
     *
     * @param settingModel 用户配置
     */
    public static Flowable<BaseJavaResponseModel<Boolean>> updateUserSetting(UserSettingModel settingModel) {
        // settingKey and settingValue are put into the base map and would replace any base entry
        // with the same key.
        Map<String, Object> body = getBasedBody();
        body.put("settingKey", settingModel.getSettingKey());
        body.put("settingValue", settingModel.getSettingValue());
        return retrofit(HDApplication.getInstance().getApplicationContext(), HOST).create(HDApi.class).updateUserSetting(body);
    }

    /**
     * 获取用户配置信息
     */
    public static Flowable<BaseJavaResponseModel<List<UserSettingModel>>> userSettingInfo() {
        // Sends only the base fields, with no setting key, so no single setting is singled out.
        Map<String, Object> body = getBasedBody();
        return retrofit(HDApplication.getInstance().getApplicationContext(), HOST).create(HDApi.class).userSettingInfo(body);
    }
}
