/*
 * Sends POST requests on behalf of React Native: a JSON string is parsed into a map, its "url"
 * entry becomes the request path, and the remaining entries are posted as the JSON body, resolved
 * against JAVA_HOST. One OkHttpClient, with cookies, an authenticator, a cache and common header
 * parameters, is created lazily and shared by every Retrofit built here. retrofit builds a new
 * Retrofit on each call.
 */
package io.zaltevia.valmeto.rn.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.zaltevia.baselibrary.api.Api;
import io.zaltevia.baselibrary.http.BaseApi;
import io.zaltevia.baselibrary.http.OkHttpClientWrapper;
import io.zaltevia.baselibrary.http.interceptor.PrimaryHeaderParamsInterceptor;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class RNApi {
    /**
     * 创建OkHttpClient
     */
    private static volatile OkHttpClient client;
    /**
     * JAVA 接口域名
     */
    public final static String JAVA_HOST = Api.API_JAVA_HOST;

    /**
     * 通用方式发送请求
     *
     * @return {@link Observable}
     */
    public static Observable<ResponseBody> getCommonRequest(String json) {
        // Gson reads untyped JSON numbers as Double, so an integer such as 5 is posted back in the
        // body as 5.0.
        HashMap<String, Object> jsonMap = new Gson().fromJson(json, new TypeToken<HashMap<String, Object>>() {
        }.getType());
        String url = "";
        // The "url" key is removed so that it is not posted again in the body; if the key is
        // absent, url stays empty.
        if (jsonMap.containsKey("url")) {
            url = (String) jsonMap.get("url");
            jsonMap.remove("url");
        }
        return RNApi.retrofit(BaseLibApplication.getApplication().getApplicationContext(), RNApi.JAVA_HOST).create(CommonRequest.class).getCommonRequest(url, jsonMap);
    }

    public static Retrofit retrofit(Context context, String baseUrl) {
        // Double-checked locking on the volatile field ensures that only one client is built, even
        // when several threads call at once.
        if (client == null) {
            synchronized (BaseApi.class) {
                if (client == null) {
                    client = OkHttpClientWrapper.clientCreator().useCookie().needAuthenticator().useCache(context)
                            .addInterceptor(new PrimaryHeaderParamsInterceptor(context, false, false)).create();
                }
            }
        }
        // Retrofit requires baseUrl to be a valid URL ending in '/'.
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public interface CommonRequest {
        @POST
        @Headers({ "Content-Type: application/json; charset=utf-8", "Accept: application/json" })
        Observable<ResponseBody> getCommonRequest(@Url String url, @Body HashMap<String, Object> jsonMap);
    }

}
