/*
 * Declares a single call that starts fetching the balance.
 */
package io.zaltevia.lib.basic.pay.presenter;

public interface IGetBalancePresenter {
    void onGetBalance();
}
