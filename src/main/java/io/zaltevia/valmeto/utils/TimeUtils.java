package io.zaltevia.valmeto.utils;

import android.content.Context;

/**
 * Times for the older club and find screens. The app keeps no clock of its own beside the
 * device's (see {@link io.zaltevia.baselibrary.utils.time.TimeUtils#getSystemTime}).
 */
public class TimeUtils {

    private static final long DAY = 24 * 60 * 60 * 1000L;

    private TimeUtils() {
    }

    public static long getCurrentTime(Context context) {
        return io.zaltevia.baselibrary.utils.time.TimeUtils.getSystemTime(context);
    }

    public static long getServerTime(Context context) {
        return getCurrentTime(context);
    }

    /**
     * Whole days from now until the given time in milliseconds: 0 within the last day before it,
     * negative once it has passed (or when there is none).
     */
    public static long daysUntil(Long time) {
        if (time == null) {
            return -1;
        }
        return Math.floorDiv(time - System.currentTimeMillis(), DAY);
    }
}
