/*
 * Callbacks through which a presenter reports a payment's model or its error.
 */
package io.zaltevia.valmeto.club.vip;

import io.zaltevia.lib.basic.model.CoinPayModel;

public interface ICoinPayView {
    void onCoinPayFailure(Throwable e);
    void onCoinPaySuccess(CoinPayModel model);
}
