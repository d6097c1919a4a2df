/*
 * Dagger module that supplies the app-wide singletons: the Application, a Gson instance, a map of
 * OkHttp interceptors, an HttpFactory and a RetrofitCreator built from that factory. The
 * HttpFactory gets timeouts, TLS, DNS, cookies, an authenticator, those interceptors and logging.
 * Constructing the module initialises ARouter and BlankJUtils with the given application as a side
 * effect. The two private helpers derive the TLS socket factory from the platform's default trust
 * store.
 */
package io.zaltevia.lib.basic.base.di.module;

import android.app.Application;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;

import dagger.Provides;

import io.zaltevia.baselibrary.http.HttpLogger;
import io.zaltevia.baselibrary.http.interceptor.CacheInterceptor;
import io.zaltevia.baselibrary.http.interceptor.PrimaryHeaderParamsInterceptor;
import io.zaltevia.baselibrary.http.interceptor.ResponseStatusInterceptor;
import io.zaltevia.baselibrary.utils.BlankJUtils;
import io.zaltevia.lib.basic.network.http.HttpFactory;
import io.zaltevia.lib.basic.network.http.creator.RetrofitCreator;
import io.zaltevia.lib.basic.network.http.interceptor.MultiHttpUrlInterceptor;
import io.zaltevia.lib.basic.network.http.manager.AuthenticatorManager;
import io.zaltevia.lib.basic.network.http.manager.CookieManager;
import io.zaltevia.lib.basic.network.http.manager.DnsManager;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;

@dagger.Module
public class AppModule {

    private Application mApplication;
    private String baseUrl;

    public AppModule(@NonNull Application application, @NonNull String baseUrl) {
        // Both values are kept for the provider methods; baseUrl is read only in
        // provideHttpFactory.
        this.mApplication = application;
        this.baseUrl = baseUrl;
        init();
    }


    private void init() {
        ARouter.init(mApplication);
        BlankJUtils.init(mApplication);
    }

    @Provides
    @Singleton
    public Application provideApplication() {
        return mApplication;
    }

    @Provides
    @Singleton
    public Gson provideGson() {
        return new Gson();
    }

    @Provides
    @Singleton
    public HttpFactory provideHttpFactory(Map<Interceptor, Integer> mapInterceptor) {
        HttpFactory.Builder httpBuilder = new HttpFactory.Builder();
        httpBuilder.setBaseUrl(baseUrl);
        // The connect, read and write timeouts are all 20 seconds.
        httpBuilder.setConnectTime(20, TimeUnit.SECONDS);
        httpBuilder.setReadTime(20, TimeUnit.SECONDS);
        httpBuilder.setWriteTime(20, TimeUnit.SECONDS);
        // The same trust manager goes to both the socket factory and the builder, so the
        // certificate checks match the ones the SSL context uses.
        X509TrustManager trustManager = defaultTrustManager();
        httpBuilder.setSslSocketFactory(defaultSslSocketFactory(trustManager), trustManager);
        httpBuilder.setDns(new DnsManager());
        httpBuilder.setHostNameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
        httpBuilder.setCookieJar(new CookieManager());
        httpBuilder.setAuthenticator(new AuthenticatorManager());
        httpBuilder.setInterceptors(mapInterceptor);
        httpBuilder.setPrintLogger(true, new HttpLogger());
        return httpBuilder.build();
    }

    @Provides
    @Singleton
    public Map<Interceptor, Integer> provideMapInterceptor() {
        // Holds four interceptors, each mapped to 1. HashMap does not keep put order, so iteration
        // order is not the order of these lines.
        Map<Interceptor, Integer> interceptorMap = new HashMap<>(10);
        interceptorMap.put(new MultiHttpUrlInterceptor(), 1);
        interceptorMap.put(new PrimaryHeaderParamsInterceptor(mApplication.getApplicationContext()), 1);
        interceptorMap.put(new ResponseStatusInterceptor(mApplication.getApplicationContext()), 1);
        interceptorMap.put(new CacheInterceptor(mApplication.getApplicationContext()), 1);
        return interceptorMap;
    }

    @Provides
    @Singleton
    public RetrofitCreator provideRetrofitCreator(HttpFactory factory) {
        // Initialises the shared RetrofitCreator singleton with the factory's builder instead of
        // creating a new creator.
        return RetrofitCreator.getInstance().init(factory.builder());
    }

    private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted certificates.
            factory.init((KeyStore) null);
            // Returns the first X509TrustManager found. Finding none, or any security exception,
            // becomes an IllegalStateException.
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
            throw new IllegalStateException("No X509TrustManager available");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static SSLSocketFactory defaultSslSocketFactory(X509TrustManager trustManager) {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered, and a null SecureRandom
            // lets the platform choose its default source.
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            return sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
