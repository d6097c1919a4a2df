/*
 * Static forwarders that keep older confirm-dialog calls working: showConfirmDialog goes through
 * this package's DialogUtils, and showDialog calls the base library's DialogUtils directly.
 */
package io.zaltevia.common.dialog;

import android.content.Context;
import android.content.DialogInterface;

/**
 * The older names of the confirm dialogs, shown by
 * {@link io.zaltevia.baselibrary.utils.DialogUtils}.
 */
public final class DialogHelper {

    /**
     * Private, so the class is never instantiated and only holds static methods.
     */
    private DialogHelper() {
    }

    public static void showConfirmDialog(Context context, String message, String confirmButtonName,
                                         DialogInterface.OnClickListener confirmClick, String cancelButtonName,
                                         DialogInterface.OnClickListener cancelClick) {
        // Resolves to this package's DialogUtils, which passes the same six arguments on to the
        // base library.
        DialogUtils.showDialog(context, message, confirmButtonName, confirmClick, cancelButtonName, cancelClick);
    }

    /**
     * A titled dialog with the default confirm and cancel buttons.
     */
    public static void showDialog(Context context, String title, String message,
                                  DialogInterface.OnClickListener confirmClick,
                                  DialogInterface.OnClickListener cancelClick) {
        // Uses the base library's overload that takes a title and no button names.
        io.zaltevia.baselibrary.utils.DialogUtils.showConfirmDialog(context, title, message, confirmClick, cancelClick);
    }
}
