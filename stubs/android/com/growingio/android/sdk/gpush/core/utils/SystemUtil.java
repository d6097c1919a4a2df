/*
 * Stand-in for the GrowingIO push SDK (gpush-core): com.growingio.android.sdk.gpush.core.utils.SystemUtil.
 */
package com.growingio.android.sdk.gpush.core.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;

public class SystemUtil {
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Whether this process is the app's main one (its name is the package name).
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }
}
