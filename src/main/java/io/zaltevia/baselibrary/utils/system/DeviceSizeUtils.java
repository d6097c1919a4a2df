/*
 * Reports screen dimensions in pixels. Width and height delegate to AndroidUtil, while
 * getRealHeight reads the display's real metrics from the Activity's window manager.
 */
package io.zaltevia.baselibrary.utils.system;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import io.zaltevia.baselibrary.utils.AndroidUtil;

/**
 * 屏幕尺寸（px）
 */
public class DeviceSizeUtils {

    public static int getScreenWidth(Context context) {
        return AndroidUtil.getDeviceWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return AndroidUtil.getDeviceHeight(context);
    }

    /**
     * 屏幕真实高度，含状态栏与导航栏
     */
    public static int getRealHeight(Activity activity) {
        // getRealMetrics reports the full display size, including areas covered by system
        // decorations.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }
}
