/*
 * Shows confirm, single-button and list dialogs by forwarding each call to DialogUtils, so all
 * three look as that class draws them.
 */
package io.zaltevia.common.util;

import android.content.Context;
import android.content.DialogInterface;

import io.zaltevia.baselibrary.utils.DialogUtils;

/**
 * 对话框，样式同 {@link DialogUtils}
 */
public class DialogHelper {

    /**
     * 确定、取消两个按钮
     */
    public static void showConfirmDialog(Context context, String title, String message,
                                         DialogInterface.OnClickListener confirmClick,
                                         DialogInterface.OnClickListener cancelClick) {
        DialogUtils.showConfirmDialog(context, title, message, confirmClick, cancelClick);
    }

    /**
     * 只有一个按钮
     */
    public static void showDialog(Context context, String message, String buttonName,
                                  DialogInterface.OnClickListener click) {
        // Passes a null title and the one button name; the last argument is always true here.
        DialogUtils.showSingleChoiceDialog(context, null, message, buttonName, click, true);
    }

    /**
     * 列表对话框，which 为点中的序号
     */
    public static void showListDialog(Context context, String title, String[] items,
                                      DialogInterface.OnClickListener click) {
        // items is passed on as is, so its order decides which index the listener receives.
        DialogUtils.showSingleChoiceListDialog(context, title, items, click);
    }
}
