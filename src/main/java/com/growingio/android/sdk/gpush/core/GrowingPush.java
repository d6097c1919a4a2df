/*
 * Static entry points that delegate registration and unregistration to the GPushManager singleton,
 * plus a fixed SDK version string that is sent with uploaded test-device details.
 */
package com.growingio.android.sdk.gpush.core;

import android.content.Context;

import com.growingio.android.sdk.gpush.core.config.GPushConfig;

public final class GrowingPush {
    public static void registerPush(Context context, GPushConfig gPushConfig) {
        GPushManager.getInstance().registerPush(context, gPushConfig);
    }

    public static void unRegisterPush() {
        GPushManager.getInstance().unRegister();
    }

    public static String sdkVersion() {
        return "0.3.3";
    }
}
