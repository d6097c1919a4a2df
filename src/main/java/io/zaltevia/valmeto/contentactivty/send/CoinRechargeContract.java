/*
 * The presenter starts Alipay or WeChat Pay recharge orders by product id and loads products
 * around a preferred coin count. The view gets the product list, its loading error, or any order
 * failure.
 */
package io.zaltevia.valmeto.contentactivty.send;

import io.zaltevia.app.program.expose.entity.RechargeModel;

import java.util.List;

public interface CoinRechargeContract {

    interface CoinRechargeView {
        void onResponsRechargeFailure(Throwable throwable);
        void onResponsGetRechargeProductsSuccess(List<RechargeModel> list);
        void onResponsGetRechargeProductsFailure(Throwable throwable);
    }

    interface CoinRechargePresenter {
        void onRequestAlipayRechargeCreate(int productId);

        void onRequestGetRechargeProducts(int selectCount);

        void onRequestWeiXinPayRechargeCreate(int productId);
    }
}
