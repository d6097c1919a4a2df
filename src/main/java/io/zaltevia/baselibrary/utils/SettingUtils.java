/*
 * Opens the system app-details settings screen for the calling app.
 */
package io.zaltevia.baselibrary.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 系统设置页跳转
 */
public class SettingUtils {

    /**
     * 打开本应用的系统设置（应用详情）页
     */
    public static void goSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // The new-task flag lets a non-activity context, such as the Application, start the
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
