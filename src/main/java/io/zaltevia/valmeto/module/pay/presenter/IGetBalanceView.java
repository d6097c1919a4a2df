/*
 * View side of a balance fetch: it supplies the user token and receives the balance or the error.
 */
package io.zaltevia.valmeto.module.pay.presenter;

public interface IGetBalanceView {

    String onGetBalanceUserToken();

    void onGetBalanceSuccess(double balance);

    void onGetBalanceFailure(Throwable throwable);
}
