/*
 * Static forwarder for an older confirm-dialog name; the call goes unchanged to this package's
 * DialogUtils, which hands it to the base library.
 */
package io.zaltevia.common.dialog;

import android.content.Context;
import android.content.DialogInterface;

/**
 * The older name of the confirm dialog, as showConfirm; see {@link DialogUtils}.
 */
public final class DialogUtil {

    private DialogUtil() {
    }

    public static void showConfirm(Context context, String message, String confirmButtonName,
                                   DialogInterface.OnClickListener confirmClick, String cancelButtonName,
                                   DialogInterface.OnClickListener cancelClick) {
        // Argument order is kept: the message, then the confirm name and listener, then the cancel
        // name and listener.
        DialogUtils.showDialog(context, message, confirmButtonName, confirmClick, cancelButtonName, cancelClick);
    }
}
