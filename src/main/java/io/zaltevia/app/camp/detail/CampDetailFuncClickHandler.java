/*
 * Callbacks for camp detail header actions: viewing the admission image and choosing a coupon from
 * the coupon entry.
 */
package io.zaltevia.app.camp.detail;

import io.zaltevia.baselibrary.bean.coupom.CouponModel;

public interface CampDetailFuncClickHandler {

    void onClickShowAdmission(String img);

    /**
     * 点击优惠券
     * @param camp 训练营id
     */
    void onClickCoupon(String camp, CouponModel couponModel,String boughtPrice);
}
