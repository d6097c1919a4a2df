package io.zaltevia.common.dialog;

import android.content.Context;
import android.content.DialogInterface;

/**
 * The older name of the confirm dialog: a message with a confirm and a cancel button, shown by
 * {@link io.zaltevia.baselibrary.utils.DialogUtils}.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    public static void showDialog(Context context, String message, String confirmButtonName,
                                  DialogInterface.OnClickListener confirmClick, String cancelButtonName,
                                  DialogInterface.OnClickListener cancelClick) {
        io.zaltevia.baselibrary.utils.DialogUtils.showConfirmDialog(context, message, confirmButtonName, confirmClick,
                cancelButtonName, cancelClick);
    }
}
