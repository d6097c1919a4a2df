/*
 * Offers a fluent Builder whose setters write straight into one static NetWorkConfig.Builder
 * shared by the whole process, and an HttpFactory whose builder() hands back that same object.
 * Every HttpFactory.Builder and every HttpFactory point at this single instance, so settings made
 * through any of them accumulate, a later call to the same setter overwrites an earlier one, and
 * nothing is reset between builds. build() copies nothing, so setters called after it still reach
 * the returned factory's builder(). The NetWorkConfig.Builder it exposes is the type that
 * RetrofitCreator.init accepts.
 */
package io.zaltevia.lib.basic.network.http;

import androidx.annotation.NonNull;

import io.zaltevia.lib.basic.network.http.creator.NetWorkConfig;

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

public class HttpFactory {

    /**
     * Created once by the static block when the class is loaded and never replaced, so it outlives
     * every HttpFactory instance.
     */
    private static NetWorkConfig.Builder builder;

    static {
        builder = new NetWorkConfig.Builder();
    }

    /**
     * This is an instance method that returns the static builder, so two different HttpFactory
     * objects return the same object.
     */
    public NetWorkConfig.Builder builder() {
        return builder;
    }

    /**
     * 将设置转交给共享的NetWorkConfig.Builder
     */
    public static class Builder {

        public Builder() {

        }

        /**
         * Holds no state of its own, because the configuration already sits in the shared static
         * builder; each call therefore yields an equivalent factory.
         */
        public HttpFactory build() {
            return new HttpFactory();
        }

        public Builder setBaseUrl(String baseUrl) {
            builder.setBaseUrl(baseUrl);
            return this;
        }

        /**
         * 设置第三方拦截器
         *
         * @param interceptorMap
         * @return
         */
        public Builder setInterceptors(Map<Interceptor, Integer> interceptorMap) {
            builder.setInterceptors(interceptorMap);
            return this;
        }

        /**
         * 是否打印网络请求日志
         *
         * @param printLogger
         * @return
         */
        public Builder setPrintLogger(@NonNull boolean printLogger, HttpLoggingInterceptor.Logger logger) {
            builder.setPrintLogger(printLogger, logger);
            return this;
        }

        /**
         * 是否使用Stetho chrome调试工具
         *
         * @param isOpen
         * @return
         */
        public Builder setStetho(boolean isOpen) {
            builder.setStetho(isOpen);
            return this;
        }

        public Builder setAuthenticator(@NonNull Authenticator addAuthenticator) {
            builder.setAuthenticator(addAuthenticator);
            return this;
        }

        /**
         * Only passes the values along; the client later gets a cache only when the flag is true,
         * the file is non-null and the size is above zero.
         */
        public Builder setCache(@NonNull boolean cacheStatus, @NonNull File cacheFile, @NonNull
                int cacheFileSize) {
            builder.setCache(cacheStatus, cacheFile, cacheFileSize);
            return this;
        }

        public Builder setCookieJar(@NonNull CookieJar cookieJar) {
            builder.setCookieJar(cookieJar);
            return this;
        }

        public Builder setDns(@NonNull Dns dns) {
            builder.setDns(dns);
            return this;
        }

        public Builder setReadTime(@NonNull int readTime, @NonNull TimeUnit readUnit) {
            builder.setReadTime(readTime, readUnit);
            return this;
        }

        public Builder setWriteTime(@NonNull int writeTime, @NonNull TimeUnit writeUnit) {
            builder.setWriteTime(writeTime, writeUnit);
            return this;
        }

        public Builder setConnectTime(@NonNull int connectTime, @NonNull TimeUnit connectUnit) {
            builder.setConnectTime(connectTime, connectUnit);
            return this;
        }

        /**
         * 设置https证书
         *
         * @param factory
         * @return
         */
        public Builder setSslSocketFactory(@NonNull SSLSocketFactory factory, @NonNull X509TrustManager x509TrustManager) {
            builder.setSslSocketFactory(factory, x509TrustManager);
            return this;
        }

        public Builder setHostNameVerifier(@NonNull HostnameVerifier hostnameVerifier) {
            builder.setHostNameVerifier(hostnameVerifier);
            return this;
        }
    }
}
