/*
 * Builds Retrofit instances on OkHttp clients from OkHttpClientWrapper, each with Gson conversion
 * and RxJava2 call adapters, and supplies the common body parameters for requests. Both factory
 * methods first check connectivity and throw NetWorkUnConnectException when offline, so nothing is
 * built without a network. retrofit() reuses one lazily built client for every base URL, while
 * retrofitShortHeader() builds a fresh client on each call with its own connect timeout and header
 * options.
 */
package io.zaltevia.baselibrary.http;

import android.content.Context;

import io.zaltevia.baselibrary.api.Api;
import io.zaltevia.baselibrary.http.exception.NetWorkUnConnectException;
import io.zaltevia.baselibrary.http.interceptor.PrimaryHeaderParamsInterceptor;
import io.zaltevia.baselibrary.http.interceptor.ResponseStatusInterceptor;
import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseApi {

    /**
     * Built once by retrofit() with double-checked locking; volatile makes the fully built client
     * visible to other threads. Its interceptors keep the Context of the first call, and later
     * calls with another Context still get this client.
     */
    private static volatile OkHttpClient client = null;

    public static final String HOST = Api.API_JAVA_HOST;
    public static final String DOT_NET_HOST = Api.API_BASE_URL;
    public static final String JAVA_HOST_APP_ID = "2001";

    private static void checkNetWorkConnected(Context context) {
        if (!NetWorkUtils.isNetConnect(context)) {
            throw new NetWorkUnConnectException("网络连接失败！");
        }
    }

    /**
     * 基础body参数，已登录时带上token
     *
     * @return
     */
    public static Map<String, Object> getBasedBody() {
        // A new map on every call, so callers can add keys without affecting other requests. When
        // the user's token is null or empty, only appId is sent.
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("appId", JAVA_HOST_APP_ID);
        String token = HDUserManager.getInstance().getUserBean().getToken();
        if (StringUtil.isNotEmpty(token)) {
            bodyMap.put("token", token);
        }
        return bodyMap;
    }

    public static Retrofit retrofit(Context context, String baseUrl) {
        checkNetWorkConnected(context);
        if (client == null) {
            synchronized (BaseApi.class) {
                if (client == null) {
                    // Interceptors run in the order added: first the cache interceptor that
                    // useCache() registers, then the header interceptor, then the response status
                    // interceptor.
                    client = OkHttpClientWrapper.clientCreator()
                            .useCookie()
                            .needAuthenticator()
                            .useCache(context)
                            .addInterceptor(new PrimaryHeaderParamsInterceptor(context))
                            .addInterceptor(new ResponseStatusInterceptor(context))
                            .create();
                }
            }
        }
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * 每次新建client，可指定连接超时时间（秒）
     * @param context
     * @param baseUrl
     * @param readTimeOut
     * @return
     */
    public static Retrofit retrofitShortHeader(Context context, String baseUrl, long readTimeOut) {
        checkNetWorkConnected(context);
        // The readTimeOut argument is applied as the connect timeout in seconds. Read and write
        // timeouts stay at the 20 seconds set in create(), and 0 falls back to a 20-second connect
        // timeout. Each call also gets its own empty cookie jar.
        OkHttpClient client = OkHttpClientWrapper.clientCreator()
                .useCookie()
                .needAuthenticator()
                .useCache(context)
                .connectTimeout(readTimeOut)
                .addInterceptor(new PrimaryHeaderParamsInterceptor(context, true, true))
                .addInterceptor(new ResponseStatusInterceptor(context))
                .create();
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
