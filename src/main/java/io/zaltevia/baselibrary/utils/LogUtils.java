/*
 * Older logging entry points over android.util.Log: log, d and debug all write at debug level, i
 * and info at info level, and error at error level, with only log(msg) supplying the default
 * "LogUtils" tag; each passes msg through String.valueOf, so null logs as "null".
 */
package io.zaltevia.baselibrary.utils;

import android.util.Log;

/**
 * 日志工具类（旧版接口）
 */
public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
