package io.valmeto.sdk.ubt.utils;

import android.util.Log;

public class ExceptionUtils {

    private ExceptionUtils() {
    }

    /**
     * The throwable's stack trace as text, for the log.
     */
    public static String LogExceptionStack(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }
}
