/*
 * Holds the key strings used to look up entries in the configuration the server sends down. Each
 * constant is only a lookup name, not the value itself. The values are read through
 * ServerSideConfigManager, which parses the app config and looks up a key with getString. Many
 * features use a matching set of keys: a disabled flag, a start time, an end time and a jump URL.
 * The client then shows the feature only inside that window.
 */
package io.zaltevia.lib.basic.config;

/**
 * 服务端配置使用的key，此配置通过服务端下发
 */
public final class ServerSideConfigKey {

    /**
     * A private constructor means no instance can be made. The class serves only as a namespace
     * for its static constants.
     */
    private ServerSideConfigKey() {}

    /*** Toolbar ***/
    public static final String HOME_TOOLBAR_ACTIVITY_STYLE_ENDTIME = "home.toolbar.activity.style.endtime";
    /**
     * This key is read together with the end-time key above as the two bounds of one display
     * window for the home toolbar activity style.
     */
    public static final String HOME_TOOLBAR_ACTIVITY_STYLE_STARTTIME = "home.toolbar.activity.style.starttime";


    /**
     * 我的页面服务入口配置
     */
    public static final String KEY_MY_SERVICE_ENTRANCE_CONFIG_URL = "my.serviceentrance.config";


    /**
     * Despite the URL in its name, the value is only the lookup key "shop.url". The actual address
     * is the config value stored under that key.
     */
    public static final String KEY_POINT_SHOP_URL = "shop.url";

    /**
     * 开屏广告特殊版本配置
     */
    public static final String LOADING_AD_SPECIAL_VERSION = "loadingad.special.version";


    /**
     * getFDDetailFloatConfig parses the value under this key as one JSON object into
     * RoutineActivityConfigModel. It returns the model only while the current time falls between
     * the model's own start and end times.
     */
    public static final String FD_DETAIL_FLOAT = "fandengcontent.float";



    // 开通VIP按钮
    public static final String OPEN_FD_VIP_BTN_TEXT = "openfandengVip.button.title";


    // 需要定位权限的场景
    public final static String NEED_PERMISSION_LOCATION = "app.permission.location";



    /**
     * 福利中心标题
     */
    public static final String WEALTH_SHOP_TITLE = "wealth_shop_title";

    /**
     * 我的页面推广员入口副标题
     */
    public final static String MINE_CONFIG_PROMOUSER_SUBTITLE = "mine.config.promouser.subtitle";
    /**
     * 我的页面销售员入口副标题
     */
    public final static String MINE_CONFIG_SALESMAN_SUBTITLE = "mine.config.salesman.subtitle";



     //俱乐部
    /**
     *积分兑换是否禁用
     */
    public final static String CLUB_POINTMARKET_NEWHINTS_DISABLED = "club.pointmarket.newhints.disabled";
    /**
     * 积分兑换禁用提示语开始时间
     */
    public final static String CLUB_POINTMARKET_NEWHINTS_STARTTIME = "club.pointmarket.newhints.starttime";
    /**
     * 积分兑换禁用提示语结束时间
     */
    public final static String CLUB_POINTMARKET_NEWHINTS_ENDTIME = "club.pointmarket.newhints.endtime";

    /**
     * 是否禁止integralnotice
     */
    public final static String CLUB_KNOWLEDGESUPERMARKET_NOTE = "club.KnowledgeSupermarket.note";

    /**
     * integralnotice开始时间
     */
    public final static String CLUB_KNOWLEDGESUPERMARKET_NOTE_STARTTIME = "club.KnowledgeSupermarket.note.starttime";

    /**
     * integralnotice结束时间
     */
    public final static String CLUB_KNOWLEDGESUPERMARKET_NOTE_ENDTIME = "club.KnowledgeSupermarket.note.endtime";

    /**
     * 是否禁止pointnotice（积分兑换列表）
     */
    public final static String CLUB_POINT_MARKET_NOTE = "club.pointmarket.note";

    /**
     * pointnotice开始时间
     */
    public final static String CLUB_POINT_MARKET_NOTE_STARTTIME = "club.pointmarket.note.starttime";

    /**
     * pointnotice结束时间
     */
    public final static String CLUB_POINT_MARKET_NOTE_ENDTIME = "club.pointmarket.note.endtime";



    /**
     * 是否禁止线下活动通告
    */
    public final static String CLUB_OFFLINE_EVENTS_NOTE = "club.offlineevents.note";

    /**
     * 线下活动通告开始时间
     */
    public final static String CLUB_OFFLINE_EVENTS_NOTE_STARTTIME = "club.offlineevents.note.starttime";

    /**
     * 线下活动通告结束时间
     */
    public final static String CLUB_OFFLINE_EVENTS_NOTE_ENDTIME = "club.offlineevents.note.endtime";

    /**
     * 线下活动通告跳转链接
     */
    public final static String CLUB_OFFLINE_EVENTS_NOTE_URL = "club.offlineevents.note.url";

    /**
     * 俱乐部会议本入口副标题
     */
    public final static String CLUB_MINE_MEETING_SUBTITLE = "club.mine.meeting.subtitle";
    /**
     * 俱乐部入口是否展示
     */
    public final static String CLUB_NOTE = "club.note";

    /**
     * 俱乐部书籍数量
     */
    public final static String CLUB_BOOK_COUNT = "club.book.count";

    /**
     * Like the other URL keys here, this one holds only the lookup name. The link itself comes
     * from the server config.
     */
    public final static String CLUB_JOINT_BENEFITS_URL = "club.joint.benefits.url";

    /**
     * This key holds the lookup name for the club cooperation link. It is kept separate from the
     * joint-benefits key above, so each entry can point to its own page.
     */
    public final static String CLUB_COOPERATION_URL = "club.cooperation.url";

    /**
     * 俱乐部会议本开通开始时间
     */
    public final static String CLUB_MINE_MEETING_STARTTIME = "club.mine.meeting.starttime";
    /**
     * 俱乐部会议本开通结束时间
     */
    public final static String CLUB_MINE_MEETING_ENDTIME = "club.mine.meeting.endtime";
    /**
     * 俱乐部我的本的跳转链接
     */
    public final static String CLUB_MINE_MEETING_URL = "club.mine.meeting.url";


    // 年终活动
   public static final String EVENT_YEARENDER_DISABLED = "event2019.yearender.disabled";//是否展示
   /**
    * This key is the start of the window for the event2019 year-end entry. It is read with the
    * disabled flag above and the end time and jump URL below.
    */
   public static final String EVENT_YEARENDER_STARTTIME = "event2019.yearender.starttime";//开始时间
   /**
    * This key is the end of the event2019 window. Outside the start–end range the entry is
    * expected to stay hidden, even if it is not disabled.
    */
   public static final String EVENT_YEARENDER_ENDTIME = "event2019.yearender.endtime";//结束时间
   /**
    * This is the page opened when the event2019 year-end entry is tapped.
    */
   public static final String EVENT_YEARENDER_URL = "event2019.yearender.url";//跳转连接

    // 2020年终活动 首页版
    public static final String HOMEPAGE_EVENT_YEARENDER_DISABLED = "homepage.event2020.yearender.disabled";
    /**
     * The homepage keys use the "homepage." prefix, so the 2020 year-end event on the home page
     * has its own window, separate from the "mine." keys below.
     */
    public static final String HOMEPAGE_EVENT_YEARENDER_STARTTIME = "homepage.event2020.yearender.starttime";
    /**
     * This key is the end of the homepage 2020 year-end window. It pairs with the start time
     * above.
     */
    public static final String HOMEPAGE_EVENT_YEARENDER_ENDTIME = "homepage.event2020.yearender.endtime";
    /**
     * This is the jump link for the homepage 2020 year-end entry.
     */
    public static final String HOMEPAGE_EVENT_YEARENDER_URL = "homepage.event2020.yearender.url";

    // 2020年终活动 我的页版
    public static final String MINE_EVENT_YEARENDER_DISABLED = "mine.event2020.yearender.disabled";
    /**
     * These keys use the same suffixes as the homepage group but the "mine." prefix. This lets the
     * mine page run its 2020 year-end entry on a different schedule.
     */
    public static final String MINE_EVENT_YEARENDER_STARTTIME = "mine.event2020.yearender.starttime";
    /**
     * This key is the end of the mine-page 2020 year-end window.
     */
    public static final String MINE_EVENT_YEARENDER_ENDTIME = "mine.event2020.yearender.endtime";
    /**
     * This is the jump link for the mine-page 2020 year-end entry.
     */
    public static final String MINE_EVENT_YEARENDER_URL = "mine.event2020.yearender.url";

   // 官方训练营入口配置
   public static final String OFFICIAL_TRAINING_CAMP = "official.training.camp";

//    我的页面个人中心
    public final static String APP_MY_TOOLBAR_BTN_JUMPURL = "app.my.toolbar.btn.jumpurl";


    // 隐私相关
    public final static String PRIVACY_NEWPOLICY = "privacy.newpolicy";
    /**
     * This privacy key sits in its own entry, so the book servant dialog can be configured apart
     * from the new-policy entry above.
     */
    public static final String PRIVACY_BOOK_SERVANT_DIALOG ="privacy.bookservantdialog";

//    搜索页热词
    public final static String SEARCH_HOTKEYWORDS = "search.index.hotkeywords";
    /**
     * This constant has exactly the same string as SEARCH_HOTKEYWORDS. Both names therefore read
     * the same config entry.
     */
    public final static String SEARCH_INDEX_HOTKEYWORDS = "search.index.hotkeywords";
    /**
     * The search hot words are split by tab. The index, book and read tabs each read their own
     * entry.
     */
    public final static String SEARCH_BOOK_HOTKEYWORDS = "search.book.hotkeywords";
    /**
     * This key holds the hot words for the read tab. It mirrors the book key above.
     */
    public final static String SEARCH_READ_HOTKEYWORDS = "search.read.hotkeywords";

    // 搜索框轮播提示词
    public static final String SEARCH_V04_EDIT_HINT = "search.base.carouselwords";
    // 搜索基础热词
    public static final String SEARCH_V04_HOT_KEY = "search.base.hotkeywords";

    /**
     * 搜索页筛选分类
     */
    public final static String SEARCH_BOOK_CATEGORIES = "search.book.categories";
    /**
     * The read tab's filter categories are configured separately from the book categories above.
     */
    public final static String SEARCH_READ_CATEGORIES = "search.read.categories";




    // 年费价格
    public final static String APP_ORDER_PRICE_PERYEAR = "order.priceperyear";



    // 我的页面活动文案
    public final static String MINE_ACTIVITY_TEXT = "mine.activity.text";

    /**
     * 试读环节开始的时间
     */
    public static final String EVENT_TRIALSHARE_STARTTIME = "event.trialshare.starttime";
    /**
     * 试读环节结束的时间
     */
    public static final String EVENT_TRIALSHARE_ENDTIME = "event.trialshare.endtime";
    /**
     * 试读环节是否停止
     */
    public static final String EVENT_TRIALSHARE_DISABLED = "event.trialshare.disabled";

//    提现最低额度
    public static final String WITHDRAW_MIN_AMOUNT = "withdraw.min.amount";

}
