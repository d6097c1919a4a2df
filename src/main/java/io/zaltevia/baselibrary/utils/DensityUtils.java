/*
 * Offers several names for the same conversions. dpToPx, dp2px and dip2px give identical results,
 * and sp2px uses the font-scaled density of DensityUtil.spToPx.
 */
package io.zaltevia.baselibrary.utils;

import android.content.Context;

/**
 * 尺寸换算（旧版接口），换算同 {@link DensityUtil}
 */
public class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        return DensityUtil.dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtil.dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return DensityUtil.dpToPx(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        return DensityUtil.spToPx(context, sp);
    }
}
