/*
 * Stand-in for Umeng Common SDK (com.umeng.umsdk:common 9.x):
 * com.umeng.commonsdk.statistics.common.DeviceConfig. The device id is the system's ANDROID_ID;
 * no MAC address is readable, so getMac answers null.
 */
package com.umeng.commonsdk.statistics.common;

import android.content.Context;
import android.provider.Settings;

public class DeviceConfig {

    public static String getDeviceIdForGeneral(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getMac(Context context) {
        return null;
    }
}
