/*
 * Callback run when the trial VIP dialog has been dismissed.
 */
package io.zaltevia.app.feifan.dialog;

public interface VipGetDialogListener {

    void onDialogDismiss();

}
