/*
 * Stand-in for Tencent Tinker's TinkerLog (the hot-patch engine that Bugly's upgrade module links
 * against; no registry here serves Tinker). Bugly's TinkerManager loads it and logs through it;
 * lines go to the installed TinkerLogImp, or to android.util.Log until one is installed.
 */
package com.tencent.tinker.lib.util;

import android.util.Log;

public class TinkerLog {

    public interface TinkerLogImp {
        void v(String tag, String format, Object... params);

        void i(String tag, String format, Object... params);

        void w(String tag, String format, Object... params);

        void d(String tag, String format, Object... params);

        void e(String tag, String format, Object... params);

        void printErrStackTrace(String tag, Throwable tr, String format, Object... params);
    }

    private static TinkerLogImp imp;

    public static void setTinkerLogImp(TinkerLogImp logImp) {
        imp = logImp;
    }

    private static String format(String format, Object... params) {
        return params == null || params.length == 0 ? format : String.format(format, params);
    }

    public static void d(String tag, String format, Object... params) {
        if (imp != null) {
            imp.d(tag, format, params);
        } else {
            Log.d(tag, format(format, params));
        }
    }

    public static void i(String tag, String format, Object... params) {
        if (imp != null) {
            imp.i(tag, format, params);
        } else {
            Log.i(tag, format(format, params));
        }
    }

    public static void w(String tag, String format, Object... params) {
        if (imp != null) {
            imp.w(tag, format, params);
        } else {
            Log.w(tag, format(format, params));
        }
    }

    public static void e(String tag, String format, Object... params) {
        if (imp != null) {
            imp.e(tag, format, params);
        } else {
            Log.e(tag, format(format, params));
        }
    }
}
