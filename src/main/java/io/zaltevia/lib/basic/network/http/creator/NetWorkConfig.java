/*
 * Holds the settings for building an HTTP client as public fields of NetParams, which are filled
 * in through a fluent Builder and wrapped by NetWorkConfig on build(). build() hands over the
 * Builder's own NetParams object rather than a copy. Setter calls made after build() therefore
 * also change the config already returned, and repeated builds share one params object. Fields
 * left unset keep Java defaults (false, 0, null), which OkHttpClientCreator treats as not
 * configured.
 */
package io.zaltevia.lib.basic.network.http.creator;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Authenticator;
import okhttp3.CookieJar;
import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

public class NetWorkConfig {

    /**
     * Null until setParams is called; Builder.build() always sets it.
     */
    private NetParams mParams;

    public NetParams getParams() {
        return mParams;
    }

    public void setParams(@NonNull NetParams params) {
        mParams = params;
    }

    /**
     * 内部对象，网络请求相关参数
     */
    public static class NetParams {

        public String url;

        //是否使用stetho
        public boolean isOpen;

        //缓存
        public boolean cacheStatus;

        public File cacheFile;
        /**
         * Passed on to the OkHttp Cache as its maximum size in bytes; as an int it tops out at
         * Integer.MAX_VALUE, about 2 GB, and 0 or less means no cache is installed.
         */
        public int cacheFileSize;

        //拦截器,默认没有第三方拦截器
        public Map<Interceptor, Integer> interceptorMap;

        //日志打印配置,默认不打印
        public boolean printLogger;
        /**
         * Used only when printLogger is true; a null logger makes OkHttpClientCreator build a
         * logging interceptor that discards every message.
         */
        public HttpLoggingInterceptor.Logger logger;

        // 超时时间，大于0时生效
        public int connectTime;
        /**
         * Each timeout is applied with its matching unit only when it is above zero; for example,
         * readTime 15 with readUnit SECONDS gives a 15-second read timeout, while 0 keeps OkHttp's
         * default.
         */
        public int readTime;
        public int writeTime;

        public TimeUnit connectUnit;
        public TimeUnit readUnit;
        public TimeUnit writeUnit;

        /**
         * Applied only when x509TrustManager is also set; one without the other is ignored.
         */
        public SSLSocketFactory factory;
        public X509TrustManager x509TrustManager;

        public HostnameVerifier hnv;

        public Authenticator authenticator;
        public CookieJar cookieJar;
        public Dns dns;

    }

    /**
     * 为Builder的所有参数设置默认值，即默认参数的实例化
     */
    public static class Builder {

        /**
         * Created once per Builder and shared with every NetWorkConfig it builds.
         */
        public NetParams params;

        public Builder() {
            params = new NetParams();
        }

        public NetWorkConfig build() {
            NetWorkConfig netWorkConfig = new NetWorkConfig();
            netWorkConfig.setParams(params);
            return netWorkConfig;
        }

        public Builder setBaseUrl(@NonNull String baseUrl) {
            params.url = baseUrl;
            return this;
        }

        /**
         * 设置第三方拦截器
         *
         * @param interceptorMap
         * @return
         */
        public Builder setInterceptors(Map<Interceptor, Integer> interceptorMap) {
            // Stores the caller's map itself, so later changes to it are seen when the client is
            // built. Each value selects how its key is added: 1 or 3 as an application
            // interceptor, 2 as a network interceptor, and anything else or null is ignored.
            params.interceptorMap = interceptorMap;
            return this;
        }

        /**
         * 是否打印网络请求日志
         *
         * @param printLogger
         * @return
         */
        public Builder setPrintLogger(@NonNull boolean printLogger, HttpLoggingInterceptor.Logger logger) {
            // printLogger alone turns logging on; logger only chooses where the messages go.
            params.printLogger = printLogger;
            params.logger = logger;
            return this;
        }

        /**
         * 是否使用Stetho chrome调试工具
         *
         * @param isOpen
         * @return
         */
        public Builder setStetho(boolean isOpen) {
            params.isOpen = isOpen;
            return this;
        }

        public Builder setAuthenticator(@NonNull Authenticator addAuthenticator) {
            params.authenticator = addAuthenticator;
            return this;
        }

        public Builder setCache(@NonNull boolean cacheStatus, @NonNull File cacheFile, @NonNull int cacheFileSize) {
            params.cacheStatus = cacheStatus;
            params.cacheFile = cacheFile;
            params.cacheFileSize = cacheFileSize;
            return this;
        }

        public Builder setCookieJar(@NonNull CookieJar cookieJar) {
            params.cookieJar = cookieJar;
            return this;
        }

        public Builder setDns(@NonNull Dns dns) {
            params.dns = dns;
            return this;
        }

        public Builder setReadTime(@NonNull int readTime, @NonNull TimeUnit readUnit) {
            params.readTime = readTime;
            params.readUnit = readUnit;
            return this;
        }

        public Builder setWriteTime(@NonNull int writeTime, @NonNull TimeUnit writeUnit) {
            params.writeTime = writeTime;
            params.writeUnit = writeUnit;
            return this;
        }

        public Builder setConnectTime(@NonNull int connectTime, @NonNull TimeUnit connectUnit) {
            params.connectTime = connectTime;
            params.connectUnit = connectUnit;
            return this;
        }

        /**
         * 设置https证书
         *
         * @param factory
         * @return
         */
        public Builder setSslSocketFactory(@NonNull SSLSocketFactory factory, @NonNull X509TrustManager x509TrustManager) {
            params.factory = factory;
            params.x509TrustManager = x509TrustManager;
            return this;
        }

        public Builder setHostNameVerifier(@NonNull HostnameVerifier hostnameVerifier) {
            params.hnv = hostnameVerifier;
            return this;
        }
    }
}
