/*
 * Static accessors for the four coupon providers: jump, method, data and listener. Each one passes
 * its interface class to BaseIProvider.create. Every call goes through create again, so whether
 * the same instance comes back depends on BaseIProvider. Callers depend only on the exposed
 * interfaces, never on their implementations.
 */
package io.zaltevia.app.search.expose.manager;

import io.zaltevia.app.search.expose.data.ICouponDataProvider;
import io.zaltevia.app.search.expose.jump.ICouponJumpProvider;
import io.zaltevia.app.search.expose.listener.ICouponListenerProvider;
import io.zaltevia.app.search.expose.method.ICouponMethodProvider;
import io.zaltevia.baselibrary.component.BaseIProvider;

/**
 * 优惠券组件化管理类
 */
public class CouponCompManager extends BaseIProvider {

    /**
     * Opens coupon screens and builds coupon fragments.
     */
    public static ICouponJumpProvider getCouponJumpProvider() {
        return BaseIProvider.create(ICouponJumpProvider.class);
    }

    /**
     * Coupon helper methods behind ICouponMethodProvider.
     */
    public static ICouponMethodProvider getCouponMethodProvider() {
        return BaseIProvider.create(ICouponMethodProvider.class);
    }

    /**
     * Fetches coupon lists as an RxJava Observable.
     */
    public static ICouponDataProvider getICouponDataProvider() {
        return BaseIProvider.create(ICouponDataProvider.class);
    }

    /**
     * Red-dot and detail-update listener registration.
     */
    public static ICouponListenerProvider getCouponListenerProvider() {
        return BaseIProvider.create(ICouponListenerProvider.class);
    }


}
