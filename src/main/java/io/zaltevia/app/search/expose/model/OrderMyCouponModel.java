/*
 * Serializable holder that splits coupons into an unusable and a usable CouponModel list. The
 * getters hand back the list references exactly as they were set, and either list is null until
 * its setter is called.
 */
package io.zaltevia.app.search.expose.model;

import io.zaltevia.baselibrary.bean.coupom.CouponModel;

import java.io.Serializable;
import java.util.List;

public class OrderMyCouponModel implements Serializable {

    /**
     * 不可用优惠券
     */
    private List<CouponModel> unusableList;

    /**
     * 可用优惠券
     */
    private List<CouponModel> usableList;

    public List<CouponModel> getUnusableList() {
        return unusableList;
    }

    public List<CouponModel> getUsableList() {
        return usableList;
    }

    public void setUnusableList(List<CouponModel> unusableList) {
        this.unusableList = unusableList;
    }

    public void setUsableList(List<CouponModel> usableList) {
        this.usableList = usableList;
    }
}
