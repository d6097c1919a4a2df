/*
 * Stand-in for the GrowingIO SDK's common module: com.growingio.android.sdk.common.http.HttpRequestTask,
 * a request in flight that its owner may cancel.
 */
package com.growingio.android.sdk.common.http;

public class HttpRequestTask {
    private volatile boolean mCanceled;

    public void cancel() {
        mCanceled = true;
    }

    public boolean isCanceled() {
        return mCanceled;
    }
}
