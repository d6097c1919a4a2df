/*
 * Posts a caller-built request body to one of two endpoints through Retrofit and returns the JSON
 * reply as a string. Both methods build a service from the retrofit(context, baseUrl) helper
 * inherited from BaseApi, send the RequestBody as the POST body, and map the JsonObject reply to
 * its toString text. Nothing is sent until the returned Observable is subscribed.
 */
package io.zaltevia.valmeto.ubt;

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

    interface UBTSaveFile {
        /**
         * The gzip header only labels the body. Retrofit does not compress it, so the RequestBody
         * passed in must already be gzip-encoded unless the client built by BaseApi compresses it.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json",
                "Content-Encoding: gzip"})
        @POST("user-behaviour-collect-system/behaviorManager/user/v100/savefilekafka")
        Observable<JsonObject> savefile(@Body final RequestBody requestBody);

    }
    interface UBTSaveFileTest {
        /**
         * Posts to the savefile path without the gzip header, so the body is not labelled as
         * compressed.
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                "Accept: application/json"})
        @POST("user-behaviour-collect-system/behaviorManager/user/v100/savefile")
        Observable<JsonObject> savefile(@Body final RequestBody requestBody);

    }


    public static Observable<String> savefile(Context context, RequestBody requestBody) {
        return retrofit(context, HOST).create(UBTSaveFile.class)
                .savefile(requestBody)
                .map(new Function<JsonObject, String>() {
                    @Override
                    public String apply(JsonObject responseBody) throws Exception {
                        return responseBody.toString();
                    }
                });
    }

    /**
     * Uses the interface without the gzip header, against a fixed base URL instead of HOST, and
     * returns the reply as JSON text like savefile.
     */
    public static Observable<String> youzanUploadLogin(Context context, RequestBody requestBody) {
        Map<String, String> requestPatamMap = new HashMap<String, String>();
        requestPatamMap.put("token","token");
        return retrofit(context, "http://203.0.113.10:1637/").create(UBTSaveFileTest.class)
                .savefile(requestBody)
                .map(new Function<JsonObject, String>() {
                    @Override
                    public String apply(JsonObject responseBody) throws Exception {
                        return responseBody.toString();
                    }
                });
    }
}
