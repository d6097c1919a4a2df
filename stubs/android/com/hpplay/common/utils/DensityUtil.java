/*
 * Stand-in for the Lebo (hpplay) cast SDK's com.hpplay.common.utils.DensityUtil: dp to pixels
 * with the display's density.
 */
package com.hpplay.common.utils;

import android.content.Context;

public class DensityUtil {

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
