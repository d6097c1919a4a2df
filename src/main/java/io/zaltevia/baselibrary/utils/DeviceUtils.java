/*
 * Exposes device data under the names used for reporting. Each method forwards to DeviceUtil
 * without changing the result. The values are IMEI, Android id, local IPv4 and IPv6 addresses,
 * MAC, manufacturer, OS version, model and carrier name.
 */
package io.zaltevia.baselibrary.utils;

import android.content.Context;

import io.zaltevia.baselibrary.utils.system.DeviceUtil;

/**
 * 设备信息（上报用的名称），取值同 {@link DeviceUtil}
 */
public class DeviceUtils {

    public static String getImei(Context context) {
        return DeviceUtil.getImei(context);
    }

    public static String getAndroidId(Context context) {
        return DeviceUtil.getAndroidId(context);
    }

    public static String getIpAddress() {
        return DeviceUtil.getLocalIpv4Address();
    }

    public static String getIpv6Address() {
        return DeviceUtil.getLocalIpv6Address();
    }

    public static String getMacAddress(Context context) {
        return DeviceUtil.getDeviceMAC(context);
    }

    public static String getManufacturer() {
        return DeviceUtil.getManufacturer();
    }

    public static String getOsVersion() {
        return DeviceUtil.getSystemVersion();
    }

    public static String getDeviceModel() {
        return DeviceUtil.getDeviceModel();
    }

    /**
     * Maps to DeviceUtil.getProvidersName; the names differ but the value is the same.
     */
    public static String getOperator(Context context) {
        return DeviceUtil.getProvidersName(context);
    }
}
