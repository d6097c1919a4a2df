/*
 * Serializable data for the coupon red dot: how many valid coupons there are, a claim time held as
 * a Long, and a flag for whether any valid coupon exists. All three fields are boxed, so each
 * getter returns null until its setter has been called.
 */
package io.zaltevia.app.search.expose.model;

import java.io.Serializable;

/**
 * 优惠券红点model
 */
public class CouponRedDotModel implements Serializable {

    /**
     * 优惠券有效数量
     */
    private Integer couponCount;

    /**
     * 优惠券领取时间
     */
    private Long couponDate;

    /**
     * 是否存在有效的优惠券
     * 0表示无有效优惠券，1表示有有效优惠券
     */
    private Integer hasValidCoupon;

    /**
     * 优惠券有效性状态定义
     */
    public interface CouponValidType{
        /**
         * These are the values hasValidCoupon takes: TYPE_INVALID and TYPE_VALID are the 0 and 1
         * described on that field.
         */
        int TYPE_INVALID = 0;
        int TYPE_VALID = 1;
    }

    public Integer getCouponCount() {
        return couponCount;
    }

    public Long getCouponDate() {
        return couponDate;
    }

    public Integer getHasValidCoupon() {
        return hasValidCoupon;
    }

    public void setCouponCount(Integer couponCount) {
        this.couponCount = couponCount;
    }

    public void setCouponDate(Long couponDate) {
        this.couponDate = couponDate;
    }

    public void setHasValidCoupon(Integer hasValidCoupon) {
        this.hasValidCoupon = hasValidCoupon;
    }
}
