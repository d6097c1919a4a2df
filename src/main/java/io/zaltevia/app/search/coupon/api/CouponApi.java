package io.zaltevia.app.search.coupon.api;

import io.zaltevia.app.search.expose.model.CouponRedDotModel;
import io.zaltevia.app.search.expose.model.OrderMyCouponModel;
import io.zaltevia.app.search.model.SearchUnitModel;
import io.zaltevia.baselibrary.bean.coupom.CouponModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.lib.basic.model.BaseJavaPageResponseModel;
import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoints of the coupon service, as CouponApiService calls them: every call posts its
 * parameters as a JSON body map. The red-dot path is the one ApiBase names; the others are this
 * project's own (the API server stand-in answers them).
 */
public interface CouponApi {

    @POST("/order-orchestration/coupon/v100/availableByProduct")
    Observable<BaseJavaResponseModel<List<CouponModel>>> getAvailableCouponByProduct(@Body Map<String, Object> map);

    @POST("/order-orchestration/coupon/v100/receive")
    Observable<BaseJavaResponseModel<CouponModel>> getCoupon(@Body Map<String, Object> map);

    @POST("/order-orchestration/coupon/v100/useAddress")
    Observable<BaseJavaResponseModel<String>> getCouponUseAddress(@Body Map<String, Object> map);

    @POST("/order-orchestration/coupon/v100/goods")
    Observable<BaseJavaResponseModel<SearchUnitModel>> getGoodsByCoupon(@Body Map<String, Object> map);

    @POST("/order-orchestration/coupon/v100/redDot")
    Observable<BaseJavaPageResponseModel<CouponRedDotModel>> getMyCouponRedDotData(@Body Map<String, Object> map);

    @POST("/order-orchestration/coupon/v100/myCoupons")
    Observable<BaseJavaPageResponseModel<List<CouponModel>>> getMyCoupons(@Body Map<String, Object> map);

    @POST("/order-orchestration/coupon/v100/orderMyCoupons")
    Observable<BaseJavaResponseModel<OrderMyCouponModel>> getOrderMyCoupon(@Body Map<String, Object> map);
}
