/*
 * Pairs the order page's coupon request, keyed by product type, goods id and price, with the
 * view's success and failure callbacks.
 */
package io.zaltevia.app.search.coupon.contract;

import io.zaltevia.app.search.expose.model.OrderMyCouponModel;

public class CouponPayOrderContract {


    public interface CouponPayOrderPresenter {
        void onRequestMyCoupon(int productType, String goodsId, String price);
    }

    public interface CouponPayOrderView {
        void onResponseMyCoupon(OrderMyCouponModel data);
        void onFailMyCoupon(Throwable e);
    }


}
