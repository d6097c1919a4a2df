/*
 * Sends install and startup reports as JSON POSTs to a fixed host through Retrofit, returning
 * RxJava Observables of BaseResponseModel. Both public calls follow the same path: check
 * connectivity, build a new OkHttp client and Retrofit instance, create the TrackingIo proxy and
 * pass it the body from getBasedBody. That body holds the app key under appid and a nested context
 * map of device, network and screen details gathered at call time. No state is kept between calls.
 */
package io.zaltevia.valmeto.api;

import android.content.Context;

import io.zaltevia.baselibrary.api.BaseResponseModel;
import io.zaltevia.baselibrary.http.NetWorkUnConnectException;
import io.zaltevia.baselibrary.http.HttpClientManager;
import io.zaltevia.baselibrary.utils.ChannelUtils;
import io.zaltevia.baselibrary.utils.DeviceUtils;
import io.zaltevia.baselibrary.utils.NetworkUtils;
import io.zaltevia.baselibrary.utils.StringUtils;
import io.zaltevia.baselibrary.utils.ScreenUtils;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 热云api接口
 */

public class TrackingIoApi {

    /**
     * 热云api域名
     */
    public static final String HOST = "https://log.trackingio.com";

    /**
     * 应用唯一标识
     */
    public static final String APP_KEY = "YOUR_TRACKINGIO_APP_KEY";

    /**
     * 热云api
     */
    interface TrackingIo {

        /**
         * 安装
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                  "Accept: application/json"})
        @POST("/receive/tkio/install")
        Observable<BaseResponseModel> install(@Body Map<String, Object> body);

        /**
         * 激活
         */
        @Headers({"Content-Type: application/json; charset=utf-8",
                  "Accept: application/json"})
        @POST("/receive/tkio/startup")
        Observable<BaseResponseModel> startUp(@Body Map<String, Object> body);

    }

    /**
     * 获取基于的请求包
     */
    protected static Map<String, Object> getBasedBody(Context context) {
        // A new map is built on every call, and its context entry is itself a map, so Gson
        // serialises it as a nested JSON object.
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("appid", APP_KEY);
        bodyMap.put("context", getContextParams(context));
        return bodyMap;
    }

    /**
     * 获取有关上下文的请求参数
     */
    private static Map<String, Object> getContextParams(Context context) {
        Map<String, Object> contextMap = new HashMap<>();
        // The IMEI is used as the device id, falling back to the Android ID when
        // StringUtils.isEmpty reports the IMEI empty; the IMEI lookup runs twice here.
        contextMap.put("_deviceid", StringUtils.isEmpty(DeviceUtils.getImei(context)) ? DeviceUtils.getAndroidId(context) : DeviceUtils.getImei(context));
        contextMap.put("_imei", DeviceUtils.getImei(context));
        contextMap.put("_androidid", DeviceUtils.getAndroidId(context));
        contextMap.put("_ip", DeviceUtils.getIpAddress());
        contextMap.put("_ipv6", DeviceUtils.getIpv6Address());
        // The _tz value is the fixed string +8 and is not read from the device.
        contextMap.put("_tz", "+8");
        String campaignid = ChannelUtils.getChannel(context);
        // A channel that StringUtils.isNotEmpty rejects is sent as _default_ instead.
        contextMap.put("_campaignid", !StringUtils.isNotEmpty(campaignid) ? "_default_" : campaignid);
        contextMap.put("_mac", DeviceUtils.getMacAddress(context));
        contextMap.put("_manufacturer", DeviceUtils.getManufacturer());
        contextMap.put("_ryos", "Android");
        contextMap.put("_ryosversion", DeviceUtils.getOsVersion());
        contextMap.put("_rydevicetype", DeviceUtils.getDeviceModel());
        contextMap.put("_network", NetworkUtils.getNetworkType(context));
        // Sent as width*height, for example 1080*1920.
        contextMap.put("_resolution", ScreenUtils.getScreenWidth(context) + "*" + ScreenUtils.getScreenHeight(context));
        contextMap.put("_op", DeviceUtils.getOperator(context));
        return contextMap;
    }

    /**
     * 热云api实现类
     */
    private static Retrofit retrofit(Context context) {
        // This check runs before any client is built, so with no connection install and startUp
        // throw NetWorkUnConnectException at call time instead of returning an Observable.
        checkNetWorkConnected(context);
        OkHttpClient httpClient = HttpClientManager.getInstance()
                .newBuilder()
                .withDefaults()
                .withContext(context)
                .build();
        // Gson turns the body map into JSON, and the RxJava2 adapter makes each interface method
        // return an Observable whose request is sent on subscription.
        Retrofit retrofit = new Retrofit.Builder()
                .client(httpClient)
                .baseUrl(HOST)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit;
    }

    private static void checkNetWorkConnected(Context context) {
        if (!NetworkUtils.isConnected(context)) {
            throw new NetWorkUnConnectException("网络链接失败！");
        }
    }

    /**
     * 安装
     */
    public static Observable<BaseResponseModel> install(Context context) {
        // A fresh Retrofit instance and proxy are created on every call, and the body is built
        // only after the connectivity check has passed.
        return retrofit(context)
                .create(TrackingIo.class)
                .install(getBasedBody(context));
    }

    /**
     * 激活
     */
    public static Observable<BaseResponseModel> startUp(Context context) {
        return retrofit(context)
                .create(TrackingIo.class)
                .startUp(getBasedBody(context));
    }

}
