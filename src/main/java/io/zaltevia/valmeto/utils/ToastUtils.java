package io.zaltevia.valmeto.utils;

import android.content.Context;

import androidx.annotation.StringRes;

import io.zaltevia.baselibrary.utils.ShowToast;

/**
 * The app's static short toasts: the text ones come from the base library's ToastUtils, these add
 * the string-resource forms and the other names the screens call them by.
 */
public class ToastUtils extends io.zaltevia.baselibrary.utils.ToastUtils {

    public static void show(Context context, @StringRes int resId) {
        ShowToast.Short(context, resId);
    }

    public static void showToast(Context context, @StringRes int resId) {
        ShowToast.Short(context, resId);
    }

    public static void showToastById(Context context, @StringRes int resId) {
        ShowToast.Short(context, resId);
    }

    public static void showRes(Context context, @StringRes int resId) {
        ShowToast.Short(context, resId);
    }

    public static void showText(Context context, String msg) {
        ShowToast.Short(context, msg);
    }
}
