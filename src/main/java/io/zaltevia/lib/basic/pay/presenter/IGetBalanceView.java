/*
 * Receives the balance or its error and supplies the user token.
 */
package io.zaltevia.lib.basic.pay.presenter;

public interface IGetBalanceView {
    void  onGetBalanceSuccess(double balance);
    void  onGetBalanceFailure(Throwable e);
    String onGetBalanceUserToken();
}
