/*
 * Stand-in for the Lebo (hpplay) cast SDK's com.hpplay.common.utils.ScreenUtil: the display's
 * size in pixels.
 */
package com.hpplay.common.utils;

import android.content.Context;

public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
