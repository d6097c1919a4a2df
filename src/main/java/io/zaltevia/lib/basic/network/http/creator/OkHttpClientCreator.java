/*
 * Turns a NetWorkConfig into a new OkHttpClient, copying each NetParams field onto
 * OkHttpClient.Builder only when that field is set. A lazily created single instance is reached
 * through getInstance(), but create() holds no state and builds a fresh client on every call.
 * Application interceptors are added as the caller's map entries first, then the body-level
 * logger. Network interceptors are the map's type-2 entries followed by Stetho.
 */
package io.zaltevia.lib.basic.network.http.creator;

import androidx.annotation.NonNull;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import java.util.Map;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.jetbrains.annotations.NotNull;

/**
 * OkHttpClient的创建者，使用单例模式
 */
public final class OkHttpClientCreator {

    /**
     * Codes that callers use as values in NetParams.interceptorMap; 1 and 3 are handled alike, as
     * application interceptors.
     */
    private static final int APP_INTERCEPTOR = 1;
    private static final int NET_WORK_INTERCEPTOR = 2;
    private static final int CACHE_INTERCEPTOR = 3;

    public static class InnerClass {
        /**
         * InnerClass is initialised on first use by getInstance(), so the instance is created
         * lazily and once, under the JVM's class-initialisation locking.
         */
        public static OkHttpClientCreator holder = new OkHttpClientCreator();

        private InnerClass() {

        }
    }

    public static OkHttpClientCreator getInstance() {
        return InnerClass.holder;
    }

    public OkHttpClient create(@NonNull NetWorkConfig config) {
        return init(config);
    }

    /**
     * 初始化OkHttpClient
     *
     * @param netWorkConfig NetWorkConfig
     * @return OkHttpClient
     */
    private static OkHttpClient init(@NonNull NetWorkConfig netWorkConfig) {

        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();

        NetWorkConfig.NetParams params = netWorkConfig.getParams();

        // Zero, the default, leaves OkHttp's own timeout in place; for example, connectTime 10
        // with SECONDS sets a 10-second connect timeout.
        if (params.connectTime > 0) {
            okHttpBuilder.connectTimeout(params.connectTime, params.connectUnit);
        }

        if (params.readTime > 0) {
            okHttpBuilder.readTimeout(params.readTime, params.readUnit);
        }

        if (params.writeTime > 0) {
            okHttpBuilder.writeTimeout(params.writeTime, params.writeUnit);
        }


        if (params.cacheStatus && params.cacheFile != null && params.cacheFileSize > 0) {
            okHttpBuilder.cache(new Cache(params.cacheFile, params.cacheFileSize));
        }

        if (netWorkConfig.getParams().interceptorMap != null) {
            Map<Interceptor, Integer> interceptorMap = netWorkConfig.getParams().interceptorMap;
            if (interceptorMap.size() > 0) {
                // Entries are added in the map's iteration order, which for a HashMap is
                // unspecified, and OkHttp runs interceptors in the order they were added.
                for (Map.Entry<Interceptor, Integer> entry : interceptorMap.entrySet()) {
                    // Skipping null values keeps the int comparisons below from unboxing null,
                    // which would throw a NullPointerException.
                    if (entry.getValue() == null) {
                        continue;
                    }
                    if (entry.getValue() == APP_INTERCEPTOR || entry.getValue() == CACHE_INTERCEPTOR) {
                        okHttpBuilder.addInterceptor(entry.getKey());
                    } else if (entry.getValue() == NET_WORK_INTERCEPTOR) {
                        okHttpBuilder.addNetworkInterceptor(entry.getKey());
                    }
                }
            }
        }

        if (params.authenticator != null) {
            okHttpBuilder.authenticator(params.authenticator);
        }

        if (params.cookieJar != null) {
            okHttpBuilder.cookieJar(params.cookieJar);
        }

        if (params.dns != null) {
            okHttpBuilder.dns(params.dns);
        }

        if (params.hnv != null) {
            okHttpBuilder.hostnameVerifier(params.hnv);
        }

        // Both parts are required; with only one of them set, OkHttp's default TLS setup stays in
        // place.
        if (params.factory != null && params.x509TrustManager != null) {
            okHttpBuilder.sslSocketFactory(params.factory, params.x509TrustManager);
        }

        if (params.printLogger) {
            HttpLoggingInterceptor loggingInterceptor;
            if (params.logger != null) {
                loggingInterceptor = new HttpLoggingInterceptor(params.logger);
            } else {
                // 未指定logger时不输出日志
                loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(@NotNull String message) {
                    }
                });
            }
            // BODY level logs the headers and bodies of every request and response.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            okHttpBuilder.addInterceptor(loggingInterceptor);
        }

        if (params.isOpen) {
            okHttpBuilder.addNetworkInterceptor(new StethoInterceptor());
        }
        return okHttpBuilder.build();
    }
}
