package io.zaltevia.app.search.expose.listener.listeners;

import io.zaltevia.app.search.expose.model.CouponRedDotModel;

/**
 * 红点是否需要展示
 */
public interface MyCouponRedDotView {

    /**
     * 是否展示红点
     *
     * @param couponRedDotModel 红点是否展示model
     */
    void onResponseMyCouponRedDotSuccess(CouponRedDotModel couponRedDotModel);

    /**
     * 展示失败
     *
     * @param throwable 信息
     */
    void onResponseMyCouponRedDotFailed(Throwable throwable);

}
