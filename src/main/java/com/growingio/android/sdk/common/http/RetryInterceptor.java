/*
 * Re-sends a request whose response is not successful, up to the retry count taken from its
 * RequestExtra tag.
 */
package com.growingio.android.sdk.common.http;

import com.growingio.android.sdk.common.log.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryInterceptor implements Interceptor {
    private static final String TAG = "RetryInterceptor";
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (!response.isSuccessful()) {
            RequestExtra extra = request.tag(RequestExtra.class);
            if (extra != null && extra.getRetryTimes() > 0) {
                int i = 0;
                // With a retry count of 2, at most three attempts are made and each failed
                // response is closed first; the last response is returned whether or not it
                // succeeded, and an IOException from proceed ends the loop.
                while (!response.isSuccessful() && i < extra.getRetryTimes()) {
                    i++;
                    Logger.e(TAG, "HTTP request retry " + i + " times");
                    response.close();
                    response = chain.proceed(request);
                }
            }
        }
        return response;
    }
}
