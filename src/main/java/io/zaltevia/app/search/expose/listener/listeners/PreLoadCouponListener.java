/*
 * Callback that receives the OrderMyCouponModel produced by a coupon preload.
 */
package io.zaltevia.app.search.expose.listener.listeners;

import io.zaltevia.app.search.expose.model.OrderMyCouponModel;

public interface PreLoadCouponListener {

  void onPreloadCoupon(OrderMyCouponModel model);
}
