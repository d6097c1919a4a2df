/*
 * Shows a titled list of items as a dialog and reports the tapped entry to the listener, by
 * forwarding to DialogUtils.
 */
package io.zaltevia.common.utils;

import android.content.Context;
import android.content.DialogInterface;

import io.zaltevia.baselibrary.utils.DialogUtils;

/**
 * 列表对话框，样式同 {@link DialogUtils}
 */
public class DialogHelper {

    /**
     * which 为点中的序号
     */
    public static void showListDialog(Context context, String title, String[] items,
                                      DialogInterface.OnClickListener click) {
        DialogUtils.showSingleChoiceListDialog(context, title, items, click);
    }
}
