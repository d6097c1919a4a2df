/*
 * Stand-in for the GrowingIO push SDK (gpush-core): com.growingio.android.sdk.gpush.core.net.HttpClient.
 * GrowingIO's servers are not rebuilt here: the upload is never sent, and the callback hears
 * onFailed on the main thread.
 */
package com.growingio.android.sdk.gpush.core.net;

import android.os.Handler;
import android.os.Looper;

import com.growingio.android.sdk.common.http.DataCallback;
import com.growingio.android.sdk.common.http.HttpRequest;
import com.growingio.android.sdk.gpush.core.entity.PushTestInfo;

public class HttpClient {
    public static void uploadPushTestInfo(String projectId, PushTestInfo info, final DataCallback<Void> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(HttpRequest.ERROR_NOT_SENT);
            }
        });
    }
}
