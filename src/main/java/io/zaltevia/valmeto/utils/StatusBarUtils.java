package io.zaltevia.valmeto.utils;

import android.content.Context;

import io.zaltevia.baselibrary.utils.AndroidUtil;

/**
 * The status bar as the older content and video screens need it.
 */
public class StatusBarUtils {

    private StatusBarUtils() {
    }

    public static int getStatusBarHeight(Context context) {
        return AndroidUtil.getStatusBarHeight(context);
    }

    public static boolean isEmuiDevice() {
        return AndroidUtil.isEmui();
    }
}
