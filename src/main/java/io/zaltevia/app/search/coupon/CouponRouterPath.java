/*
 * Holds the route path strings for the coupon fragments, activities and providers, plus the key
 * names used to pass arguments between them. Every path is built from one shared group prefix.
 */
package io.zaltevia.app.search.coupon;

/**
 * Description: 优惠券路由管理
 */
public class CouponRouterPath {
    /**
     * Each path below is this prefix plus a name. For example, FRAGMENT_MY_COUPON becomes
     * "/coupon/MyCouponFragment", so changing the prefix moves every route at once.
     */
    private static final String GROUP_COUPON = "/coupon/";

    public static final String FRAGMENT_MY_COUPON = GROUP_COUPON + "MyCouponFragment";
    public static final String FRAGMENT_PAY_ORDER_COUPON = GROUP_COUPON + "PayOrderCouponFragment";
    //可用优惠券
    public static final String FRAGMENT_PAY_ORDER_CAN_USE_COUPON = GROUP_COUPON + "PayOrderCanUseCouponFragment";
    //不可用优惠券
    public static final String FRAGMENT_PAY_ORDER_CAN_NOT_COUPON = GROUP_COUPON + "PayOrderCanNotCouponFragment";
    public static final String FRAGMENT_GET_COUPON = GROUP_COUPON + "GetCouponFragment";

    /**
     * 我的优惠券
     */
    public static final String ACTIVITY_MY_COUPON = GROUP_COUPON + "MyCouponActivity";

    /**
     * 优惠券单位
     */
    public static final String ACTIVITY_COUPON_UNIT = GROUP_COUPON + "CouponUnitActivity";
    /**
     * 优惠券方法提供者路径
     */
    public static final String IMPL_COUPON_METHOD_PROVIDER_PATH = GROUP_COUPON + "ICouponMethodProvider";
    /**
     * 优惠券跳转提供者路径
     */
    public static final String IMPL_COUPON_JUMP_SERVICE_PATH = GROUP_COUPON + "ICouponJumpProvider";
    /**
     * 优惠券数据提供者路径
     */
    public static final String IMPL_COUPON_DATA_PROVIDER_PATH = GROUP_COUPON + "ICouponDataProvider";
    /**
     * 优惠券监听提供者路径
     */
    public static final String IMPL_COUPON_LISTENER_SERVICE_PATH = GROUP_COUPON + "ICouponListenerProvider";


    /**
     * Two separate sets of argument keys: camelCase values for fragment arguments, and uppercase
     * values for extras used when starting activities. The two sets are different strings, so a
     * value stored under one key cannot be read back with its counterpart in the other set.
     */
    public static class ParamsName{
        /**-----------fragment 参数------------------*/
        public static final String CURRENT_COUPON_KEY = "currentCoupon";
        public static final String PRODUCT_TYPE_KEY = "productType";
        public static final String GOODS_ID_KEY = "goodsId";
        public static final String GOODS_PRICE_KEY = "goodsPrice";
        /**-----------start activity use key------------------*/
        //已经选择的优惠券
        public static final String KEY_SELECTED_COUPON = "SELECTEDCOUPON";
        /**
         * Uppercase counterpart of GOODS_PRICE_KEY; the two are not interchangeable.
         */
        public static final String KEY_PRICE = "PRICE";
        //订单类型(商品类型)
        public static final String KEY_GOODS_TYPE = "GOODSTYPE";
        //商品id
        public static final String KEY_GOODS_ID = "GOODSID";
        //当前选中优惠券id
        public static final String KEY_COUPONID = "COUPONID";
        /**
         * This value matches the name part of FRAGMENT_GET_COUPON without the group prefix.
         */
        public static final String KEY_FRAGMENT = "GetCouponFragment";

    }

}
