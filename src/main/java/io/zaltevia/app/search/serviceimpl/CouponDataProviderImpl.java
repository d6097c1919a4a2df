/*
 * Exposes coupon fetching under the route /coupon/ICouponDataProvider and hands back
 * CouponApiService's Observable unchanged; init does nothing, so there is no setup order.
 */
package io.zaltevia.app.search.serviceimpl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.zaltevia.app.search.coupon.api.CouponApiService;
import io.zaltevia.app.search.expose.data.ICouponDataProvider;
import io.zaltevia.baselibrary.bean.coupom.CouponModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.reactivex.Observable;

@Route(path = "/coupon/ICouponDataProvider")
public class CouponDataProviderImpl implements ICouponDataProvider{
    @Override
    public Observable<BaseJavaResponseModel<CouponModel>> getCoupon(final String authoToken, final int productType, final String goodsId, final String price, final int couponId) {
        // The token, product type, goods id, price string and coupon id pass straight through in
        // the same order.
        return CouponApiService.getCoupon(authoToken, productType, goodsId, price, couponId);
    }

    @Override
    public void init(Context context) {

    }
}
