/*
 * Passed into the pay-order coupon fragments to receive the chosen CouponModel.
 */
package io.zaltevia.app.search.expose.listener.listeners;

import io.zaltevia.baselibrary.bean.coupom.CouponModel;

public interface SelectCouponListener {

  void onSelectCoupon(CouponModel couponModel);

}
