/*
 * Shows a message as a short toast by delegating to ShowToast.Short.
 */
package io.zaltevia.baselibrary.utils;

import android.content.Context;

/**
 * 消息提示，显示同 {@link ShowToast}
 */
public class MessageUtils {

    public static void show(Context context, String msg) {
        ShowToast.Short(context, msg);
    }
}
