/*
 * Static logging facade that forwards to a replaceable ILogger, an ErrorLogger by default,
 * prefixing every tag with "GTouch.", so "RetryInterceptor" is logged as
 * "GTouch.RetryInterceptor".
 */
package com.growingio.android.sdk.common.log;

public class Logger {
    private static final String TAG_PREFIX = "GTouch.";
    private static ILogger sLogger = new ErrorLogger();

    /**
     * Replaces the logger for every later call in the process.
     */
    public static void setLogger(ILogger logger) {
        sLogger = logger;
    }

    public static ILogger getLogger() {
        return sLogger;
    }

    public static void d(String tag, String msg) {
        sLogger.d(TAG_PREFIX + tag, msg);
    }

    public static void e(String tag, String msg) {
        sLogger.e(TAG_PREFIX + tag, msg);
    }

    /**
     * Nothing is logged when throwable is null, in either overload.
     */
    public static void e(String tag, String msg, Throwable throwable) {
        if (throwable != null) {
            sLogger.e(TAG_PREFIX + tag, msg, throwable);
        }
    }

    public static void e(String tag, Throwable throwable) {
        if (throwable != null) {
            sLogger.e(TAG_PREFIX + tag, throwable.getMessage(), throwable);
        }
    }
}
