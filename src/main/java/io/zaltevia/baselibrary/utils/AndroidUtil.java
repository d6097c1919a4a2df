/*
 * Reads the screen size and status bar height from resources, and the version name from the
 * package manager. getPackageInfo is a shared, package-private lookup that AppInfoUtils also uses.
 * It returns null instead of throwing when the package is not found.
 */
package io.zaltevia.baselibrary.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 设备与应用信息
 */
public class AndroidUtil {

    /**
     * 屏幕宽度（px）
     */
    public static int getDeviceWidth(Context context) {
        // Uses the current display metrics, so the value swaps with height when the orientation
        // changes.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度（px）
     */
    public static int getDeviceHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return DensityUtil.getStatusBarHeight(context);
    }

    static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 版本名，如 "4.2.0"；取不到时为空串
     */
    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // versionName can be null when the manifest declares none.
        return info == null ? "" : StringUtil.makeSafe(info.versionName);
    }

    /**
     * Returns the same value as getAppVersionName.
     */
    public static String getVersion(Context context) {
        return getAppVersionName(context);
    }

    /**
     * 是否华为（EMUI）系统
     */
    public static boolean isEmui() {
        // Compares the manufacturer ignoring case against either brand string, so "Huawei" and
        // "honor" also match.
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
