/*
 * Converts a dp value to whole pixels for a context through DensityUtil.dpToPx.
 */
package io.zaltevia.common.utils;

import android.content.Context;

import io.zaltevia.baselibrary.utils.DensityUtil;

/**
 * dp 转 px，换算同 {@link DensityUtil}
 */
public class DimenUtils {

    public static int dpToPx(Context context, float dp) {
        return DensityUtil.dpToPx(context, dp);
    }
}
