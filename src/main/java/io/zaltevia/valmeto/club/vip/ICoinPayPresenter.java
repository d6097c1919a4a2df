/*
 * Contract for starting a coin payment for a given product id.
 */
package io.zaltevia.valmeto.club.vip;

public interface ICoinPayPresenter {
    void coinPay(String productId);
}
