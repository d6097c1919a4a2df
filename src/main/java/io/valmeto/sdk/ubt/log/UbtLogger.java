package io.valmeto.sdk.ubt.log;

import io.valmeto.sdk.ubt.utils.LUtils;

/**
 * The tracking SDK's log, for app code (LUtils, shown while LUtils.isDebug is set).
 */
public class UbtLogger {

    public static void log(String tag, String msg) {
        LUtils.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        LUtils.d(tag, msg);
    }
}
