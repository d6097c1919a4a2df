/*
 * Passes a tag and message straight on to LUtils.i, adding nothing.
 */
package io.valmeto.sdk.ubt.utils;

public class LogUtil {

    private LogUtil() {
    }

    public static void log(String tag, String msg) {
        LUtils.i(tag, msg);
    }
}
