/*
 * Older network-status names; each method forwards unchanged to NetWorkUtils, so the three
 * availability checks give identical results.
 */
package io.zaltevia.baselibrary.utils;

import android.content.Context;

/**
 * 网络状态（旧版接口），判断同 {@link NetWorkUtils}
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        return NetWorkUtils.isNetConnect(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return NetWorkUtils.isNetConnect(context);
    }

    public static boolean isConnected(Context context) {
        return NetWorkUtils.isNetConnect(context);
    }

    /**
     * 0 无网络，1 WIFI，2 移动网络
     */
    public static int getNetworkType(Context context) {
        // The codes are those of NetWorkUtils: 1 Wi-Fi, 2 mobile, 3 when not connected.
        return NetWorkUtils.getNetworkType(context);
    }
}
