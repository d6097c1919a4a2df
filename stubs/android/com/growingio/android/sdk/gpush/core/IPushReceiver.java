/*
 * Stand-in for the GrowingIO push SDK (gpush-core): com.growingio.android.sdk.gpush.core.IPushReceiver,
 * what an app's push receiver hears.
 */
package com.growingio.android.sdk.gpush.core;

import android.content.Context;

import com.growingio.android.sdk.gpush.core.message.OriginalPushMessage;

public interface IPushReceiver {
    void onRegister(Context context, PushChannel pushChannel, String regId);

    void onUnregister(Context context);

    void onNotificationMessageClicked(Context context, OriginalPushMessage message);
}
