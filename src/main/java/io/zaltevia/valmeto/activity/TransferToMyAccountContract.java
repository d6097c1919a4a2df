/*
 * Pairs the transfer view's success and failure callbacks with the presenter call that submits
 * token, amount and verification code.
 */
package io.zaltevia.valmeto.activity;

public interface TransferToMyAccountContract {

    interface TransferToMyAccountView {
        void onTransferFailure(Throwable throwable);

        void onTransferSuccess(Double amount);
    }

    interface TransferToMyAccountPresenter {
        void transferToMyAccount(String token, Double amount, String verificationCode);
    }
}
