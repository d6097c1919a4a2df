/*
 * Builds OkHttpClient instances through a fluent builder returned by clientCreator(). The
 * builder's methods only record interceptors, flags and a connect timeout. Nothing is applied
 * until create(), which sets the timeouts, adds the interceptors in order, and installs a fresh
 * CookieManager and AuthenticatorManager when they are requested. Every client it creates also
 * uses ApiDns, which returns a host's IPv4 addresses ahead of its IPv6 ones.
 */
package io.zaltevia.baselibrary.http;

import android.content.Context;

import io.zaltevia.baselibrary.http.interceptor.CacheInterceptor;
import io.zaltevia.lib.basic.network.http.manager.AuthenticatorManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.X509TrustManager;

import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class OkHttpClientWrapper {


    public static OkHttpClientCreator clientCreator() {
        return new OkHttpClientCreator();
    }

    public static class OkHttpClientCreator {

        private List<Interceptor> interceptors;
        private boolean useCookie;
        private boolean needAuthenticator;
        /**
         * Zero, the default for the field, selects the 20-second fallback in create(); any other
         * value is taken as seconds.
         */
        private long connectTimeout;//设置连接超时时间

        public OkHttpClientCreator() {
            interceptors = new ArrayList<>();
        }

        public OkHttpClientCreator addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public OkHttpClientCreator connectTimeout(long connectTimeOut) {
            this.connectTimeout = connectTimeOut;
            return this;
        }

        public OkHttpClient create() {
            OkHttpClient client = new OkHttpClient();
            OkHttpClient.Builder builder = client.newBuilder();
            //设置超时
            builder.readTimeout(20, TimeUnit.SECONDS);
            // Example: connectTimeout(5) gives a 5-second connect timeout with 20-second read and
            // write timeouts; never calling it gives 20 seconds for all three.
            if (connectTimeout == 0){
                builder.connectTimeout(20, TimeUnit.SECONDS);
            }else {
                builder.connectTimeout(connectTimeout, TimeUnit.SECONDS);
            }
            builder.writeTimeout(20, TimeUnit.SECONDS);

            //设置拦截器
            for (Interceptor interceptor : interceptors) {
                // These are added as application interceptors in list order, so the interceptor
                // added first is the first to see each request.
                builder.addInterceptor(interceptor);
            }

            //设置cookie
            if (useCookie) {
                // Each created client gets its own in-memory CookieManager, so clients do not
                // share cookies.
                builder.cookieJar(new CookieManager());
            }

            //添加认证
            if (needAuthenticator) {
                builder.authenticator(new AuthenticatorManager());//添加权限验证
            }
            builder.dns(new ApiDns());
            return builder.build();
        }

        /**
         * 设置认证
         *
         * @return
         */
        public OkHttpClientCreator needAuthenticator() {
            this.needAuthenticator = true;
            return this;
        }

        /**
         * 使用缓存
         *
         * @param context
         * @return
         */
        public OkHttpClientCreator useCache(Context context) {
            // This goes through the same interceptor list, so the cache interceptor's place among
            // the others depends on when useCache() is called.
            addInterceptor(new CacheInterceptor(context));
            return this;
        }

        /**
         * 使用Cookie
         *
         * @return
         */
        public OkHttpClientCreator useCookie() {
            this.useCookie = true;
            return this;
        }
    }

    // Create a trust manager that does not validate certificate chains
    public static class TrustAllCerts implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain,
                                       String authType)  {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain,
                                       String authType)  {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    // IPv4地址排在前面
    public static class ApiDns implements Dns {

        @Override
        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
            if (hostname == null) {
                throw new UnknownHostException("hostname == null");
            }

            try {
                List<InetAddress> result = new ArrayList<>();
                InetAddress[] addresses = InetAddress.getAllByName(hostname);
                for (InetAddress address : addresses) {
                    if (address instanceof Inet4Address) {
                        // Inserting at index 0 puts IPv4 addresses first but reverses their
                        // relative order, while IPv6 addresses keep theirs. Example: [v6a, v4a,
                        // v4b] becomes [v4b, v4a, v6a].
                        result.add(0, address);
                    } else {
                        result.add(address);
                    }
                }
                return result;
            } catch (NullPointerException e) {
                UnknownHostException unknownHostException =
                        new UnknownHostException("Broken system behaviour");
                unknownHostException.initCause(e);
                throw unknownHostException;
            }
        }
    }

}
