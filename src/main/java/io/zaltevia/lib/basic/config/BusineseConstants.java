/*
 * Groups constant names and codes by feature in static nested holder classes: web view extras, a
 * recharge pay type, pay-order extras, poster-code extras, an album request code, picture-view
 * modes and collect types. Each holder has only static members, so nothing is instantiated.
 */
package io.zaltevia.lib.basic.config;

/**
 * 商业相关参数 配置文件
 */
public class BusineseConstants {

    public static class WebViewHelper {

        public static final String WEB_DETAIL_EXTRA = "web_detail_extra";

        /**
         * Holds a domain fragment rather than a full URL, with no scheme or path.
         */
        public static final String CREDIT_SHOP_URL_KEYWORD = "duiba.com.cn";
    }

    /**
     * PayType is a non-static inner class, but its fields are compile-time int constants, so they
     * are read without an instance; the values 1 and 2 are distinct.
     */
    public static class CoinRechargeConfirm {

        //支付类型
        public class PayType{

            /**
             * 没有产品
             */
            public static final int noProduct = 1;
            /**
             * 有产品
             */
            public static final int hasProduct = 2;
        }

    }
    /**
     * The keys mix camelCase and upper-case strings, for example "orderType" and "PRODUCT_TYPE";
     * sender and reader must use the same constant, since the strings share no naming pattern.
     */
    public static class PayOrder {

        public final static String ORDER_TYPE = "orderType";
        public final static String IMG_URL = "imgUrl";
        public final static String TITLE = "title";
        public final static String PRICE = "price";
        public final static String CONTENT = "content";
        public final static String PRODUCT_ID = "productId";
        public final static String PRODUCT_TYPE = "PRODUCT_TYPE";
        public final static String ALBUM_DETAIL = "ALBUM_DETAIL";
        // 在哪个页面支付的
        public final static String FROM = "from";
        // 优惠券
        public final static String MODEL_COUPON = "COUPONMODEL";

    }

    public static class PosterCode {
        public final static String BOOK_TITLE = "BOOK_TITLE";

        public final static String FRAGMENT_ID = "FRAGMENT_ID";

        public final static String BOOK_ID = "BOOK_ID";

        public final static String SHARE_TYPE = "SHARE_TYPE";

        public final static String PROJECT_TYPE = "PROJECT_TYPE";

        public final static String SOURCE = "SOURCE";

    }

    public static class AlbumDetail {
        /**
         * 购买专辑请求码
         */
        public final static int REQUEST_CODE_BUY_ALBUM = 2009;

    }

    /**
     * DEFAULT is 0 and DOWNLOADPIC is 1, so a mode read with a default of 0 falls back to DEFAULT.
     */
    public static class ViewPicture{
        //默认状态
        public final static int DEFAULT = 0;

        //下载图片
        public  final  static int  DOWNLOADPIC = 1;
    }

    public static class CollectType {
        // 书单收藏类型：1书 2文章
        public final static int BOOK = 1;
        public final static int ARTICLE = 2;
    }

}
