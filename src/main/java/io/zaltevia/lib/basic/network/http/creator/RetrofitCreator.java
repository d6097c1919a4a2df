/*
 * Builds a Retrofit instance with an RxJava 2 call adapter and a Gson converter from a
 * NetWorkConfig.Builder, and creates API service proxies from it. init() must run before create();
 * until then create() returns null. The Retrofit.Builder and the Retrofit live in static fields
 * shared by every RetrofitCreator.
 */
package io.zaltevia.lib.basic.network.http.creator;

import androidx.annotation.NonNull;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitCreator {

    private static Retrofit.Builder builder;
    private static Retrofit retrofit;

    public static class InnerClass {
        public static RetrofitCreator holder = new RetrofitCreator();

        private InnerClass() {

        }
    }

    public static RetrofitCreator getInstance() {
        return InnerClass.holder;
    }

    /**
     * 初始化retrofit
     *
     * @param baseUrl      String
     * @param okHttpClient OkHttpClient
     * @return RetrofitCreator
     */
    private RetrofitCreator invokeMethod(@NonNull String baseUrl, @NonNull OkHttpClient okHttpClient) {

        // Only the first call configures the builder; later calls rebuild from it, so the base URL
        // and client they pass are not applied. A base URL with a path must end with '/', or
        // Retrofit throws.
        if (builder == null) {
            builder = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient);
        }
        retrofit = builder.build();
        return this;
    }

    /**
     * 创建请求访问的方法
     *
     * @param clazz clazz
     * @return T
     */
    public <T> T create(@NonNull Class<T> clazz) {
        if (builder == null) {
            return null;
        }
        if (retrofit == null) {
            retrofit = builder.build();
        }
        return retrofit.create(clazz);
    }

    public RetrofitCreator init(@NonNull final NetWorkConfig.Builder netWorkConfig) {
        return invokeMethod(netWorkConfig.params.url, OkHttpClientCreator.getInstance().create(netWorkConfig.build()));
    }
}
