package io.zaltevia.baselibrary.http.interceptor;

import android.content.Context;

import io.zaltevia.baselibrary.utils.NetWorkUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Lets the HTTP cache answer when the device is offline: without a connection a request may only
 * be served from the cache (stale up to four weeks); with one, responses are marked to be
 * revalidated on their next use.
 */
public class CacheInterceptor implements Interceptor {

    private static final int MAX_STALE_SECONDS = 60 * 60 * 24 * 28;

    private final Context mContext;

    public CacheInterceptor(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        boolean connected = NetWorkUtils.isNetConnect(mContext);
        if (!connected) {
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        }
        Response response = chain.proceed(request);
        String cacheControl = connected ? "public, max-age=0"
                : "public, only-if-cached, max-stale=" + MAX_STALE_SECONDS;
        return response.newBuilder().removeHeader("Pragma").header("Cache-Control", cacheControl).build();
    }
}
