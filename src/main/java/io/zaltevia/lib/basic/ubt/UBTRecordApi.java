/*
 * Retrofit endpoints for uploading behavior records. savefile posts a JSON body to HOST and
 * declares gzip content encoding. youzanUploadLogin posts to a separate path on its own fixed
 * host. Both turn the JSON reply into its string form.
 */
package io.zaltevia.lib.basic.ubt;

import android.content.Context;

import com.google.gson.JsonObject;

import io.zaltevia.baselibrary.api.Api;
import io.zaltevia.baselibrary.http.BaseApi;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class UBTRecordApi extends BaseApi {

    public static final String HOST = Api.API_UBT;

    public interface UBTSaveFile {
        /**
         * The headers are fixed on the interface, so every call declares a gzip-encoded JSON body
         * and asks for JSON back.
         */
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json", "Content-Encoding: gzip"})
        @POST("user-behaviour-collect-system/behaviorManager/user/v100/savefilekafka")
        Observable<JsonObject> savefile(@Body RequestBody body);
    }

    public static Observable<String> savefile(Context context, RequestBody body) {
        // create() builds the service proxy each time this is called. The reply JsonObject is
        // mapped to the JSON text from its toString().
        return BaseApi.retrofit(context, HOST).create(UBTSaveFile.class).savefile(body).map(new Function<JsonObject, String>() {
            @Override
            public String apply(JsonObject jsonObject) throws Exception {
                return jsonObject.toString();
            }
        });
    }

    /**
     * Same payload as UBTSaveFile, but on the savefile path without the kafka suffix and without
     * the gzip header.
     */
    public interface UBTSaveFileTest {
        @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
        @POST("user-behaviour-collect-system/behaviorManager/user/v100/savefile")
        Observable<JsonObject> savefile(@Body RequestBody body);
    }


    public static Observable<String> youzanUploadLogin(Context context, RequestBody body) {
        // Uses its own host literal instead of HOST.
        final String HOST1 = "http://203.0.113.10:1637/";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("token", "token");
        return BaseApi.retrofit(context, HOST1).create(UBTSaveFileTest.class).savefile(body).map(new Function<JsonObject, String>() {
            @Override
            public String apply(JsonObject jsonObject) throws Exception {
                return jsonObject.toString();
            }
        });
    }
}
