/*
 * Checks whether this app's notifications are enabled and opens the system notification settings
 * screen for a given package.
 */
package io.zaltevia.baselibrary.utils;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * 通知权限工具类
 */
public class NotificationUtils {

    /**
     * 本应用的通知是否开启
     */
    public static boolean isNotifyOn(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 打开本应用的通知设置页
     */
    public static void openNotification(Context context, String packageName, int uid) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName);
        // The app_package and app_uid extras name the app a second way, alongside
        // EXTRA_APP_PACKAGE, so settings screens that read either form can find it.
        intent.putExtra("app_package", packageName);
        intent.putExtra("app_uid", uid);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
