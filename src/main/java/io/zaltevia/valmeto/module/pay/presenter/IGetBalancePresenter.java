/*
 * Presenter contract with a single trigger for fetching the user's balance.
 */
package io.zaltevia.valmeto.module.pay.presenter;

public interface IGetBalancePresenter {
    /**
     * 获取用户的余额
     */
    void onGetBalance();
}
