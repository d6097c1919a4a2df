/*
 * Serializable holder for the single dialogDirectPayment flag, which stays false until set.
 */
package io.zaltevia.lib.basic.pay.web;

import java.io.Serializable;

public class WXPayExtData implements Serializable {
    private boolean dialogDirectPayment;

    public boolean isDialogDirectPayment() {
        return dialogDirectPayment;
    }

    public void setDialogDirectPayment(boolean dialogDirectPayment) {
        this.dialogDirectPayment = dialogDirectPayment;
    }
}
