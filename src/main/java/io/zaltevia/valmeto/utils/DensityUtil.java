package io.zaltevia.valmeto.utils;

import android.content.Context;

import io.zaltevia.baselibrary.utils.time.TimeUtils;

/**
 * The base library's dp conversions under the names the older players call, and the play-time
 * texts of their progress bars: "mm:ss", or "HH:mm:ss" from one hour on.
 */
public class DensityUtil extends io.zaltevia.baselibrary.utils.DensityUtil {

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /** A position or length in milliseconds. */
    public static String formatTime(long milliseconds) {
        return TimeUtils.secondsToStr(milliseconds / 1000);
    }

    /** A length in milliseconds. */
    public static String formatDuration(long milliseconds) {
        return formatTime(milliseconds);
    }

    /** The distance of a seek in milliseconds, without its sign. */
    public static String formatOffset(long milliseconds) {
        return formatTime(milliseconds);
    }

    public static String formatSeconds(long seconds) {
        return TimeUtils.secondsToStr(seconds);
    }
}
