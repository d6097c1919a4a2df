/*
 * Stand-in for the GrowingIO push SDK (gpush-core): com.growingio.android.sdk.gpush.core.data.DataHelper,
 * the stored push channel and token. No vendor channel registers here, so both stay empty.
 */
package com.growingio.android.sdk.gpush.core.data;

import android.content.Context;
import android.content.SharedPreferences;

public class DataHelper {
    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        sPreferences = context.getApplicationContext().getSharedPreferences("growing_push", Context.MODE_PRIVATE);
    }

    public static String getPushChannel() {
        return sPreferences == null ? null : sPreferences.getString("push_channel", null);
    }

    public static String getPushToken() {
        return sPreferences == null ? null : sPreferences.getString("push_token", null);
    }
}
