/*
 * Pairs the request for goods tied to one coupon, paged by page number and size with an optional
 * scroll id, with the view's success and failure callbacks.
 */
package io.zaltevia.app.search.coupon.contract;

import io.zaltevia.app.search.model.SearchUnitModel;

public class CouponUnitContract {


    public interface CouponUnitPresenter {

        /**
         * 请求优惠券商品
         */
        void onRequestCouponGoods(String couponId, String scrollId, int pageNo, int num);
    }

    public interface CouponUnitView {
        /**
         * 优惠券商品请求成功
         */
        void onResponseCouponGoods(SearchUnitModel data);


        /**
         * 商品请求失败
         */
        void onFailCouponGoods(Throwable e);
    }


}
