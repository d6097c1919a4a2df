/*
 * Reads connectivity from the system ConnectivityManager, reached through the application context,
 * and reduces it to a connected flag, a three-way type code, or the state of the mobile network
 * alone. isNetConnect and getNetworkType share getActiveNetworkInfo, so both judge only the
 * network the system is currently using.
 */
package io.zaltevia.baselibrary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具类
 */
public class NetWorkUtils {
    /** 无网络（与 NetworkConnectChangeReceiver.NetworkType.NO_NETWORK 相同） */
    public static final int NETWORK_NONE = 3;
    /** WIFI */
    public static final int NETWORK_WIFI = 1;
    /** 移动网络 */
    public static final int NETWORK_MOBILE = 2;

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager or no active network yields null, which both callers treat as not
        // connected.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * 当前是否有可用的网络连接
     */
    public static boolean isNetConnect(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * 当前网络类型：1 WIFI，2 移动网络，3 无网络
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Every connected network that is not Wi-Fi, such as Ethernet, is reported as
        // NETWORK_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    /**
     * 移动数据网络是否已连接（一键登录需要走运营商网络）
     */
    public static boolean getMobileDataState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Queries the mobile network itself rather than the active one, so this can disagree with
        // getNetworkType.
        NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return info != null && info.isConnected();
    }
}
