/*
 * Converts dp to whole pixels for a given context; dpToPx and dp2px are two names for the same
 * DensityUtil call.
 */
package io.zaltevia.common.util;

import android.content.Context;

import io.zaltevia.baselibrary.utils.DensityUtil;

/**
 * dp 转 px，换算同 {@link DensityUtil}
 */
public class DimenUtils {

    public static int dpToPx(Context context, float dp) {
        return DensityUtil.dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtil.dpToPx(context, dp);
    }
}
