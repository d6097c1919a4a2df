/*
 * Builds and shows AlertDialogs from the appcompat library for confirm, hint, single-button and
 * list prompts. Most methods create the dialog, set whether a touch outside dismisses it, and show
 * it at once without returning it. Only the message-only showConfirmDialog returns the Dialog, so
 * the caller can dismiss it later. Three overloads, and one method that forwards to them, check
 * the calling thread; off the main thread they post the same build to a main-looper Handler, so
 * the call returns before the dialog appears.
 */
package io.zaltevia.baselibrary.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import io.zaltevia.baselibrary.R;

public class DialogUtils {

    /**
     * Forwards to the overload that takes (listener, label, listener, label), with both labels
     * read from the base_confirm and base_cancel string resources, so it inherits that overload's
     * thread handling.
     */
    public static void showConfirmDialog(Context context, final String contextCancel, final String title, final String message, final
    DialogInterface.OnClickListener listener, final String confirmButtonName, final DialogInterface.OnClickListener listener1) {
        showConfirmDialog(context, title, message, listener, context.getString(R.string.base_confirm), listener1,
                context.getString(R.string.base_cancel));
    }

    public static void showDialogHint(Activity activity, String title, String message, String confirmButtonName, Boolean isCanneled) {


        // A finishing activity's window is going away, so no dialog is attached to it.
        if(activity.isFinishing()) {

            return;
        }
        // setCancelable unboxes the Boolean, so a null isCanneled throws NullPointerException;
        // false also stops the back key from closing the hint.
        new AlertDialog.Builder(activity, R.style.DialogAlert)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(isCanneled)
                .setPositiveButton(confirmButtonName, new DialogInterface
                        .OnClickListener() {
                    // Nothing runs on click beyond AlertDialog's own dismiss, so the button simply
                    // closes the hint.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                    }
                })

                .show();


    }

    /**
     * The caller supplies both listeners; a touch outside dismisses the dialog without calling
     * either of them.
     */
    public static void showPhoneDialog(Context context, String title, String message, String confirmButtonName, final DialogInterface
            .OnClickListener callTheServiceClick, String
                                               caceButtonName, final DialogInterface.OnClickListener cacelTheServiceClick) {
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.DialogAlert)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(confirmButtonName, callTheServiceClick)
                .setNegativeButton(caceButtonName, cacelTheServiceClick)
                .create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    public static void showSingleChoiceDialog(Context context, String title, String message, String caceButtonName, final DialogInterface
            .OnClickListener cacelTheServiceClick, boolean iStrue) {
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.DialogAlert)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(caceButtonName, cacelTheServiceClick)
                .create();
        // iStrue only decides whether an outside touch closes the dialog; the back key still
        // cancels it, since the builder keeps its default cancelable setting.
        alertDialog.setCanceledOnTouchOutside(iStrue);
        alertDialog.show();
    }

    public static void showSingleChoiceListDialog(Context context, String title, String[] items
            ,final DialogInterface.OnClickListener cancelClick) {
        // No theme is passed, so the context's default alert style is used; tapping an item calls
        // cancelClick with that item's index and then dismisses the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items, cancelClick)
                .create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    public static void showConfirmDialog(Context context, String title, String message, final DialogInterface.OnClickListener listener,
                                         final DialogInterface.OnClickListener listener1) {
        // The labels are resource ids, which the builder resolves through the context.
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.DialogAlert)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.base_confirm, listener)
                .setNegativeButton(R.string.base_cancel, listener1)
                .create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    public static void showSingleChoiceDialog(Context context, String title, String message, String caceButtonName, final DialogInterface
            .OnClickListener cacelTheServiceClick) {
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.DialogAlert)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(caceButtonName, cacelTheServiceClick)
                .create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    /**
     * isCancelable only governs outside touches. This overload and the two below it use the
     * DialogCustomColor theme rather than DialogAlert.
     */
    public static void showConfirmDialog(Context context, String title, String message, String confirmButtonName, final DialogInterface
            .OnClickListener confirmClick, String caceButtonName, final DialogInterface.OnClickListener cancelClick, final boolean isCancelable) {
        // A final copy lets the anonymous Runnable capture the context.
        final Context con = context;
        // myLooper() is null on a thread with no looper, so both checks are needed to confirm the
        // main thread; only then is the dialog built directly.
        if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
            AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.DialogCustomColor)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(confirmButtonName, confirmClick)
                    .setNegativeButton(caceButtonName, cancelClick)
                    .create();
            alertDialog.setCanceledOnTouchOutside(isCancelable);
            alertDialog.show();
        } else {
            // From any other thread the build is posted to the main looper, where UI work must
            // run. The method returns before the dialog exists, and any failure surfaces on the
            // main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    AlertDialog alertDialog = new AlertDialog.Builder(con, R.style.DialogCustomColor)
                            .setTitle(title)
                            .setMessage(message)
                            .setPositiveButton(confirmButtonName, confirmClick)
                            .setNegativeButton(caceButtonName, cancelClick)
                            .create();
                    alertDialog.setCanceledOnTouchOutside(isCancelable);
                    alertDialog.show();
                }
            });
        }

    }

    /**
     * Shows a dialog with no title and returns it already showing, so the caller can dismiss it or
     * attach listeners.
     */
    public static Dialog showConfirmDialog(Context context, String message, String confirmButtonName, final DialogInterface
            .OnClickListener confirmClick, String caceButtonName, final DialogInterface.OnClickListener cancelClick) {
        AlertDialog alertDialog = new AlertDialog.Builder(context
                , R.style.DialogAlert)
                .setMessage(message)
                .setPositiveButton(confirmButtonName, confirmClick)
                .setNegativeButton(caceButtonName, cancelClick)
                .create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        return alertDialog;
    }

    /**
     * Here each listener comes before its label, the order the forwarding method relies on;
     * outside touches always dismiss.
     */
    public static void showConfirmDialog(Context context, String title, String message, final DialogInterface.OnClickListener confirmClick,
                                         String confirmButtonName, final DialogInterface.OnClickListener cancelClick, String caceButtonName) {
        final Context con = context;
        if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
            AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.DialogCustomColor)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(confirmButtonName, confirmClick)
                    .setNegativeButton(caceButtonName, cancelClick)
                    .create();
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    AlertDialog alertDialog = new AlertDialog.Builder(con, R.style.DialogCustomColor)
                            .setTitle(title)
                            .setMessage(message)
                            .setPositiveButton(confirmButtonName, confirmClick)
                            .setNegativeButton(caceButtonName, cancelClick)
                            .create();
                    alertDialog.setCanceledOnTouchOutside(true);
                    alertDialog.show();
                }
            });
        }

    }

    /**
     * Adds a neutral third button; each of the three listeners fires only for its own button.
     */
    public static void showConfirmDialog(Context context, String title, String message, final DialogInterface.OnClickListener confirmClick,
                                         String confirmButtonName, final DialogInterface.OnClickListener cancelClick, String caceButtonName,
                                         final DialogInterface.OnClickListener neutralClick, String neutralButtonName) {
        final Context con = context;
        if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
            AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.DialogCustomColor)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(confirmButtonName, confirmClick)
                    .setNegativeButton(caceButtonName, cancelClick)
                    .setNeutralButton(neutralButtonName, neutralClick)
                    .create();
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    AlertDialog alertDialog = new AlertDialog.Builder(con, R.style.DialogCustomColor)
                            .setTitle(title)
                            .setMessage(message)
                            .setPositiveButton(confirmButtonName, confirmClick)
                            .setNegativeButton(caceButtonName, cancelClick)
                            .setNeutralButton(neutralButtonName, neutralClick)
                            .create();
                    alertDialog.setCanceledOnTouchOutside(true);
                    alertDialog.show();
                }
            });
        }

    }
}
