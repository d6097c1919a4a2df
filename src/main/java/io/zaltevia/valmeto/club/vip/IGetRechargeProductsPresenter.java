/*
 * Contract for a presenter that starts loading the recharge products.
 */
package io.zaltevia.valmeto.club.vip;

public interface IGetRechargeProductsPresenter {
    void onGetRechargeProducts();
}
