package com.growingio.android.sdk.common.http;

import com.growingio.android.sdk.common.log.Logger;

import java.io.IOException;

import okhttp3.ab;
import okhttp3.ad;
import okhttp3.w;

public class RetryInterceptor implements w {
    private static final String TAG = "RetryInterceptor";
    @Override
    public ad intercept(a_2 chain) throws IOException {
        ab request = chain.request();
        ad response = chain.proceed(request);
        if (!response.d()) {
            RequestExtra extra = request.a(RequestExtra.class);
            if (extra != null && extra.getRetryTimes() > 0) {
                int i = 0;
                while (!response.d() && i <= extra.getRetryTimes()) {
                    i++;
                    Logger.e(TAG, "HTTP request retry " + i + " times");
                    response = chain.proceed(request);
                }
            }
        }
        return response;
    }
}
