/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2): util.Log, which writes to the platform log.
 */
package com.google.android.exoplayer2.util;

public final class Log {

    public static void w(String tag, String message, Throwable throwable) {
        android.util.Log.w(tag, message, throwable);
    }

    private Log() {
    }
}
