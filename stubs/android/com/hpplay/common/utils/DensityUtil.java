/*
 * Stand-in for the Lebo (hpplay) cast SDK's com.hpplay.common.utils.DensityUtil: dp and sp to
 * pixels with the display's density and font scale.
 */
package com.hpplay.common.utils;

import android.content.Context;

public class DensityUtil {

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        return Math.round(sp * context.getResources().getDisplayMetrics().scaledDensity);
    }
}
