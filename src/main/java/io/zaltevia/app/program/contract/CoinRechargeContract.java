/*
 * Coin recharge contract. The presenter lists recharge products for a terminal value and starts a
 * recharge for a product id through one of two payment methods; the view gets the product list or
 * a failure.
 */
package io.zaltevia.app.program.contract;

import io.zaltevia.app.program.expose.entity.RechargeModel;

import java.util.List;

public interface CoinRechargeContract {

    interface CoinRechargeView {
        void onResponsGetRechargeProductsSuccess(List<RechargeModel> rechargeModelList);

        void onResponsGetRechargeProductsFailure(Throwable throwable);

        void onResponsRechargeFailure(Throwable throwable);
    }
    interface CoinRechargePresenter {
        void onRequestGetRechargeProducts(int terminal);

        void onRequestWeiXinPayRechargeCreate(int rechargeId);

        void onRequestAlipayRechargeCreate(int rechargeId);
    }
}
