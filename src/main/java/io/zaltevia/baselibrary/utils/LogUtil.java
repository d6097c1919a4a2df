/*
 * Thin wrappers over android.util.Log at verbose, debug, info and error level; the one-argument
 * forms log under the fixed tag "LogUtil".
 */
package io.zaltevia.baselibrary.utils;

import android.util.Log;

/**
 * 日志工具类，一参方法使用默认 tag
 */
public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void v(String tag, String msg) {
        // String.valueOf turns a null msg into the text "null" before it reaches Log.
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
