/*
 * Reports the device's width and height for a context; each value comes from its own AndroidUtil
 * call.
 */
package io.zaltevia.common.util;

import android.content.Context;

import io.zaltevia.baselibrary.utils.AndroidUtil;

/**
 * 屏幕尺寸（px）
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return AndroidUtil.getDeviceWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return AndroidUtil.getDeviceHeight(context);
    }
}
