/*
 * Callbacks that receive the loaded recharge product list, or the error if loading fails.
 */
package io.zaltevia.valmeto.club.vip;

import io.zaltevia.app.program.expose.entity.RechargeModel;

import java.util.List;

public interface IGetRechargeProductsView {
    void onGetRechargeProductsSuccess(List<RechargeModel> products);

    void onGetRechargeProductsFailure(Throwable error);
}
