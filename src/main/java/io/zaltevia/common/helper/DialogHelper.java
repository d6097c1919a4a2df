package io.zaltevia.common.helper;

import android.app.Activity;

/**
 * The older name of the hint dialog (a title, a message and one button), shown by
 * {@link io.zaltevia.baselibrary.utils.DialogUtils}.
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    public static void showHintDialog(Activity activity, String title, String message, String buttonName,
                                      boolean cancelable) {
        io.zaltevia.baselibrary.utils.DialogUtils.showDialogHint(activity, title, message, buttonName, cancelable);
    }
}
