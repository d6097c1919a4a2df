/*
 * Names the extra keys passed between screens, grouped in static nested classes by the screen that
 * uses them. The strings mix camelCase, lower-case and upper-case forms, so each key must be
 * written exactly through its constant.
 */
package io.zaltevia.lib.basic.config;

/**
 * app内传值参数名
 */
public class BusineseIntentConstants {

    /**
     * Holds every payment-result extra key in one place, one key for each payment route plus the
     * popup and dialog flags.
     */
    public static class WXPayEntryActivity {

        public static final String SENDING_AUTH = "sending_auth";

        public static final String ORDER_COMPLETE_POPUP_TYPE = "orderCompletePopupType";

        /**
         * 微信支付购买的年数
         */
        public static final String WXPAY_YAERS = "years";

        /**
         * 跳转到支付结果页的支付宝支付的结果值
         */
        public static final String ALIPAYRESULT = "aliPayResult";

        /**
         * 跳转到支付结果页的虚拟币支付的结果值
         */
        public static final String COIN_PAY_RESULT = "coinPayResult";

        /**
         * 跳转到支付结果页的银联支付的结果值
         */
        public static final String UNION_PAY_IS_BY_POP = "UNION_PAY_IS_BY_POP";
        /**
         * This and the next key sit alongside UNION_PAY_IS_BY_POP and are separate strings, so
         * each can be set on its own.
         */
        public static final String UNION_PAY_ACTIVITY = "UNION_PAY_ACTIVITY";
        public static final String UNION_PAY_RESULT = "UNION_PAY_RESULT";

        /**
         * 支付 提示直购弹窗
         */
        public static final String DIALOG_DIRECT_PAYMENT = "DIALOG_DIRECT_PAYMENT";

    }

    /**
     * A single key naming the catalogue type handed down by the calling page.
     */
    public static class MyPurchasedActivity {
        /**
         * 上级页面传递值的Key---目录类型
         */
        public final static String PURCHASED_TYPE = "PURCHASED_TYPE";
    }

}
