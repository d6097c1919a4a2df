package io.zaltevia.app.search.expose.data;

import com.alibaba.android.arouter.facade.template.IProvider;

import io.zaltevia.baselibrary.bean.coupom.CouponModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.reactivex.Observable;

/**
 * 优惠券数据Component
 */
public interface ICouponDataProvider extends IProvider {

    /**
     * 获取优惠券列表
     *
     * @param type      列表类型
     * @param couponId  选中的优惠券id
     * @param productId 商品id
     */
    Observable<BaseJavaResponseModel<CouponModel>> getCoupon(String url, int type, String couponId, String productId, int user_id);
}
