/*
 * Stand-in for the GrowingIO touch SDK (gtouch): com.growingio.android.sdk.gtouch.utils.TimeUtil,
 * the monotonic clock that pop-up deadlines are measured on, and the server's time.
 */
package com.growingio.android.sdk.gtouch.utils;

import android.os.SystemClock;

public class TimeUtil {
    private static volatile long sServerTimeOffset;

    public static long getMeasuringTime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * @param serverTime the server's wall-clock time in milliseconds
     */
    public static void setServerCurrentTime(long serverTime) {
        sServerTimeOffset = serverTime - System.currentTimeMillis();
    }
}
