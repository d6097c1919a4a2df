/*
 * Stand-in for the GrowingIO SDK's common module: com.growingio.android.sdk.common.http.RequestExtra,
 * the per-request options that the interceptors read from the request's tag.
 */
package com.growingio.android.sdk.common.http;

public class RequestExtra {
    private final int mRetryTimes;
    private final boolean mEnableGzip;

    public RequestExtra(int retryTimes, boolean enableGzip) {
        mRetryTimes = retryTimes;
        mEnableGzip = enableGzip;
    }

    public int getRetryTimes() {
        return mRetryTimes;
    }

    public boolean isEnableGzip() {
        return mEnableGzip;
    }
}
