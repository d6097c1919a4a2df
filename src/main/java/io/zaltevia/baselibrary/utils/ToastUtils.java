/*
 * Static helpers that show a short toast through ShowToast.Short; showShort needs no context and
 * uses the global application instead.
 */
package io.zaltevia.baselibrary.utils;

import android.content.Context;

/**
 * 吐司提示（静态接口），显示同 {@link ShowToast}
 */
public class ToastUtils {

    /**
     * 用全局 Application 显示短提示
     */
    public static void showShort(CharSequence msg) {
        // String.valueOf turns a null message into the text "null" rather than failing.
        ShowToast.Short(BlankJUtils.getApp(), String.valueOf(msg));
    }

    public static void show(Context context, String msg) {
        ShowToast.Short(context, msg);
    }

    public static void showToast(Context context, String msg) {
        ShowToast.Short(context, msg);
    }
}
