/*
 * Collects constants shared across screens: a live current-page value, intent keys and result
 * codes, experiment layer ids for tracking, request codes for login flows and list mode numbers.
 */
package io.zaltevia.lib.basic.constant;

import androidx.lifecycle.MutableLiveData;

public class FDConstant {
    /**
     * This is one app-wide LiveData with no initial value. Any observer sees the latest page name
     * set anywhere in the app.
     */
    public static MutableLiveData<String> currentPage = new MutableLiveData<>();
    /**
     * This result code is returned from the comment list. Callers compare it with the resultCode
     * they receive to know the comment count may have changed.
     */
    public static final int RESULT_CODE_COMMENT_LIST = 2001;
    public static final String ADD_COMMENT_COUNT = "ADD_COMMENT_COUNT";
    public static final String DATA_ID = "id";
    public static final String DATA_TITLE = "title";
    /**
     * This result code signals a successful payment. It must stay distinct from 2001 and from the
     * other result codes a caller checks.
     */
    public static final int RESULT_PAY_SUCCESS = 5445;
    public static final String FROM = "FROM";
    public static final String PROGRAMID = "PROGRAMID";

    /**
     * The layer ids are strings of the form "layer_N". Gaps in N, such as 13, are simply not
     * defined here.
     */
    public static final String EXPERIMENT_LAYER_ID = "layer_1";

    //图书首页免费书的埋点
    public static final String HOMEPAGE_FREE_BOOK_LAYER_ID = "layer_4";

    //图书分类广场文案的埋点
    public static final String HOMEPAGE_CATEGORY_SKU_LAYER_ID = "layer_7";

    //图书综合筛选页文案的埋点
    public static final String COMPREHENSIVE_FILTER_LAYER_ID = "layer_8";

    //图书详情开通vip的埋点
    public static final String OPEN_VIP_LAYER_ID = "layer_9";

    //首页 猜你喜欢（推荐书单）的埋点
    public static final String HOMEPAGE_COURSE_RECOMMEND_LAYER_ID = "layer_10";

    //首页 最新上架小目标的埋点
    public static final String NEW_SMALL_TARGET_LAYER_ID = "layer_11";

    //书籍详情最新上架小目标的埋点
    public static final String BOOK_DETAIL_NEW_SMALL_TARGET_LAYER_ID = "layer_12";

    //主页开通vip的埋点
    public static final String FEIFAN_MAIN_OPEN_VIP = "layer_14";


    /**
     * 用于标识
     */
    public static class ActivityRequestCode {
        /**
         * 会员中心登录
         */
        public static final int LOGIN_FOR_MEMBER = 0x8001;
        /**
         * 积分商城登录
         */
        public static final int LOGIN_FOR_POINT_MARKET = 0x8002;
        /**
         * 线下活动通告登录
         */
        public static final int LOGIN_FOR_OFFLINE_EVENTS = 0x8003;
    }


    //列表的mode
    public static class Mode {
        /**
         * Modes 1 to 5 tag the content type of a list. Each value must stay unique, because code
         * branches on the number.
         */
        public static final int FIND = 1;
        public static final int BOOK = 2;
        public static final int ALBUM = 3;
        public static final int EBOOK = 4;
        public static final int FEIFAN = 5;

        /**
         * 主界面的tab类型
         */
        public static final int MAIN = 6;
    }



}
