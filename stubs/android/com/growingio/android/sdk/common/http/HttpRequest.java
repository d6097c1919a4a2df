/*
 * Stand-in for the GrowingIO SDK's common module: com.growingio.android.sdk.common.http.HttpRequest.
 * GrowingIO's servers are not rebuilt here: a request is never sent, and its callback hears
 * onFailed(ERROR_NOT_SENT) on the main thread.
 */
package com.growingio.android.sdk.common.http;

import android.os.Handler;
import android.os.Looper;

import okhttp3.HttpUrl;
import okhttp3.RequestBody;

public class HttpRequest {
    public static final int ERROR_NOT_SENT = -1;

    private final HttpUrl mUrl;
    private final RequestBody mBody;

    HttpRequest(HttpUrl url, RequestBody body) {
        mUrl = url;
        mBody = body;
    }

    public static GetRequestBuilder get(String url) {
        return new GetRequestBuilder(url);
    }

    public <T> HttpRequestTask enqueue(final DataCallback<T> callback) {
        final HttpRequestTask task = new HttpRequestTask();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!task.isCanceled() && callback != null) {
                    callback.onFailed(ERROR_NOT_SENT);
                }
            }
        });
        return task;
    }
}
