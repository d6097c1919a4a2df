/*
 * Builds the coupon requests sent to the server. Each static method starts from the map returned
 * by getBasedBody and puts its own arguments into it under fixed keys. It then passes the map to
 * the matching CouponApi method on a service created by retrofit with the application context and
 * BaseApi.HOST. The Observable from that call is returned unsubscribed, so nothing is sent until a
 * presenter subscribes. The presenters in this package subscribe on an io thread and read the
 * wrapped result on the main thread.
 */
package io.zaltevia.app.search.coupon.api;

import android.content.Context;

import io.zaltevia.app.search.expose.model.CouponRedDotModel;
import io.zaltevia.app.search.expose.model.OrderMyCouponModel;
import io.zaltevia.app.search.model.SearchUnitModel;
import io.zaltevia.baselibrary.bean.coupom.CouponModel;
import io.zaltevia.baselibrary.http.BaseApi;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.model.BaseJavaPageResponseModel;
import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class CouponApiService extends BaseApi {


    /**
     * 获取所有优惠券
     */
    public static Observable<BaseJavaResponseModel<List<CouponModel>>> getAvailableCouponByProduct(String price, int productType, String goodsId) {
        // price travels as a string and productType as an int, under the same key names as the
        // parameters.
        Map<String, Object> baseBody = getBasedBody();
        baseBody.put("price", price);
        baseBody.put("productType", productType);
        baseBody.put("goodsId", goodsId);
        return retrofit(BaseLibApplication.getApplication(), BaseApi.HOST).create(CouponApi.class).getAvailableCouponByProduct(baseBody);
    }

    /**
     * 获取优惠券
     */
    public static Observable<BaseJavaResponseModel<CouponModel>> getCoupon(String id, int productType, String goodsId,String price,int autoSelect) {
        Map<String, Object> baseBody = getBasedBody();
        // Besides the coupon id, this sends the same product fields as
        // getAvailableCouponByProduct, plus autoSelect exactly as the caller passes it.
        baseBody.put("id", id);
        baseBody.put("productType", productType);
        baseBody.put("goodsId", goodsId);
        baseBody.put("price", price);
        baseBody.put("autoSelect", autoSelect);
        return retrofit(BaseLibApplication.getApplication(), BaseApi.HOST).create(CouponApi.class).getCoupon(baseBody);
    }

    /**
     * 优惠券祥情使用地址
     */
    public static Observable<BaseJavaResponseModel<String>> getCouponUseAddress(String id) {
        Map<String, Object> baseBody = getBasedBody();
        baseBody.put("id", id);
        return retrofit(BaseLibApplication.getApplication(), BaseApi.HOST).create(CouponApi.class).getCouponUseAddress(baseBody);
    }

    /**
     * 根据优惠券查商品
     */
    public static Observable<BaseJavaResponseModel<SearchUnitModel>> getGoodsByCoupon(Context context, int pageNo, int num, String couponId, String scrollId) {
        Map<String, Object> baseBody = getBasedBody();
        // The server keys differ from the argument names here: num is sent as pageSize and
        // couponId as couponUserId.
        baseBody.put("pageNo", pageNo);
        baseBody.put("pageSize", num);
        baseBody.put("couponUserId", couponId);
        // When scrollId is null the key is left out of the body rather than sent with no value;
        // any non-null value, even an empty one, is sent.
        if (scrollId != null) {
            baseBody.put("scrollId", scrollId);
        }
        return retrofit(BaseLibApplication.getApplication().getApplicationContext(), BaseApi.HOST).create(CouponApi.class).getGoodsByCoupon(baseBody);
    }

    /**
     * 优惠券新品标识
     */
    public static Observable<BaseJavaPageResponseModel<CouponRedDotModel>> getMyCouponRedDotData() {
        // Only the map from getBasedBody is sent, and the answer comes back in the paged response
        // wrapper.
        Map<String, Object> baseBody = getBasedBody();
        return retrofit(BaseLibApplication.getApplication(), HOST).create(CouponApi.class).getMyCouponRedDotData(baseBody);
    }


    /**
     * 优惠券列表
     */
    public static Observable<BaseJavaPageResponseModel<List<CouponModel>>> getMyCoupons(int status, int pageNo, int pageSize, int totalCount) {
        Map<String, Object> baseBody = getBasedBody();
        baseBody.put("status", status);
        baseBody.put("pageNo", pageNo);
        baseBody.put("pageSize", pageSize);
        // totalCount is sent along with the page position, and the result uses the paged wrapper,
        // unlike the single-object calls above.
        baseBody.put("totalCount", totalCount);
        return retrofit(BaseLibApplication.getApplication(), HOST).create(CouponApi.class).getMyCoupons(baseBody);
    }

    /**
     * 下单页查询我的优惠券
     */
    public static Observable<BaseJavaResponseModel<OrderMyCouponModel>> getOrderMyCoupon(int productType, String goodsId, String price) {
        Map<String, Object> baseBody = getBasedBody();
        baseBody.put("productType", productType);
        baseBody.put("goodsId", goodsId);
        baseBody.put("price", price);
        return retrofit(BaseLibApplication.getApplication(), HOST).create(CouponApi.class).getOrderMyCoupon(baseBody);
    }


}
