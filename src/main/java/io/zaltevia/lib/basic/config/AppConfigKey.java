/*
 * Holds string key names as static constants, with nothing else in the class. Most values equal
 * their constant names, but a few do not, so renaming a constant is harmless while changing a
 * string breaks the match. Some values are fragments rather than whole keys: a trailing underscore
 * marks a prefix, a trailing "_1" is part of the key, and KEY_SPECIAL_ANNIVERSARY_DISPLAY holds
 * two %s placeholders for String.format. For example, format with "a" and "b" gives
 * KEY_SPECIAL_ANNIVERSARY_DISPLAY_a_b. Two constants share one string.
 */
package io.zaltevia.lib.basic.config;

public final class AppConfigKey {

    /**
     * The private constructor blocks instantiation; every member is a static constant reached
     * through the class name.
     */
    private AppConfigKey() {
    }

    /**
     * 4G网络下是否自动播放
     */
    public static final String ALLOW_4G_PLAYER_AUDIO_AND_VIDEO = "ALLOW_4G_PLAYER_AUDIO_AND_VIDEO";
    /**
     * 4G网络下是否自动下载
     */
    public static final String ALLOW_4G_DOWNLOAD_AUDIO = "ALLOW_4G_DOWNLOAD_AUDIO";

    /**
     * 享听是否可以加锁
     */
    public static final String ALLOW_AUDIO_LOCKED = "ALLOW_AUDIO_LOCKED";

    /**
     * The value equals the constant name, as it does for most keys here; any reader matching on
     * the string depends on it staying exactly as written.
     */
    public static final String APP_JAVA_CONFIG_DATA_VERSION = "APP_JAVA_CONFIG_DATA_VERSION";

    /**
     * 总的 banner 数据版本号
     */
    public static final String ALL_BANNER_LAST_DATAVERSION = "ALL_BANNER_LAST_DATAVERSION";

    /**
     * 最新消息
     */
    public static final String HAS_NEW_MESSAGE = "HAS_NEW_MESSAGE";

    /**
     * 获取书单的第一次标记
     */
    public static final String APP_IS_FIRST_GET_BOOK_LIST = "APP_IS_FIRST_GET_BOOK_LIST";

    /**
     * Shares its string with HOME_DOUBLE_LINE_ENABLE, so both names address one entry.
     */
    public static final String FIND_DOUBLE_LINE_ENABLE = "FIND_DOUBLE_LINE_ENABLE";

    public static final String CLUB_FAVORITE_LAST_TIMESTAMP = "CLUB_FAVORITE_LAST_TIMESTAMP";

    /**
     * "public final static" is the same modifier set as "public static final"; the order has no
     * effect.
     */
    public final static String INTEGRAL_COUNT = "INTEGRAL_COUNT";

    public final static String INVOICE_ORDER_COUNT = "INVOICE_ORDER_COUNT";

    /**
     * 最近使用的二维码类型
     */
    public static final String APP_LAST_QRCODE_MODE = "APP_LAST_QRCODE_MODE";

    /**
     * 记录用户伴听速度是否已经修改
     */
    public static final String APP_PLAYRATE_BINDED = "APP_PLAYRATE_BINDED";

    /**
     * 黑卡首页弹窗 本地标记
     */
    public final static String BLACK_CARD_POPUP_EVENT_SHOWED = "BLACK_CARD_POPUP_EVENT_SHOWED";

    /**
     * Its value is FIND_DOUBLE_LINE_ENABLE, identical to that constant's string, so a write
     * through either name is seen through the other.
     */
    public final static String HOME_DOUBLE_LINE_ENABLE = "FIND_DOUBLE_LINE_ENABLE";

    public final static String CONTENT_SHARE_TUTORIAL_LAST_SHOWN_DATE = "CONTENT_SHARE_TUTORIAL_LAST_SHOWN_DATE";

    /**
     * 动画教程是否已查看
     */
    public final static String CONTENT_SHARE_ANIMATION_VIEWED = "CONTENT_SHARE_ANIMATION_VIEWED";

    /**
     * 上次拒绝权限的日期
     */
    public final static String PERMISSION_DEVICEID_REJECT_DATE = "PEMISSION_DEVICEID_REJECT_DATE";

    /**
     * 拒绝权限的次数
     */
    public final static String PERMISSION_DEVICEID_REJECT_COUNT = "PEMISSION_DEVICEID_REJECT_COUNT";

    /**
     * 限时免费活动上一次弹框日期
     */
    public static final String TRIAL_EVENT_LAST_SHOWN_DATE = "TRIAL_EVENT_LAST_SHOWN_DATE";

    /**
     * 运营活动上一次弹框日期
     */
    public static final String POPUP_EVENT_LAST_SHOW_DATE = "POPUP_EVENT_LAST_SHOW_DATE";

    /**
     * 早晚安上一次显示日期
     */
    public static final String GREETING_SHOW_LASTTIME = "GREETINGR_SHOW_LASTTIME";

    /**
     * 早晚安在发现页是否显示过
     */
    public static final String GREETING_SHOW_FIND_PAGE_VIEWED = "GREETING_SHOW_FIND_PAGE_VIEWED";

    /**
     * 黑名单版本
     */
    public static final String BLACK_LIST_VERSION = "BLACK_LIST_VERSION";

    public static final String BOOK_SERVANT_DIALOG_SHOW = "BOOK_SERVANT_DIALOG_SHOW";

    public static final String BOOK_BOY_EVALUATED = "BOOK_BOY_EVALUATED";

    /**
     * The constant name starts with KEY_ but the value does not; it ends with an underscore, so
     * appending a suffix such as "3" yields SPECIAL_ANNIVERSARY_VERSION_3.
     */
    public static final String KEY_SPECIAL_ANNIVERSARY_VERSION = "SPECIAL_ANNIVERSARY_VERSION_";


    /**
     * The name and value both end in an underscore, so the string serves as a prefix that needs a
     * suffix appended, as with the anniversary version key above.
     */
    public static final String KEY_NEW_BUY_CAMP_ = "KEY_NEW_BUY_CAMP_";


    /**
     * 年度报告弹出标记
     */
    public final static String YEAR_REPORT_SHOWED_2019 = "YEAR_REPORT_SHOWED_2019";

    /**
     * 特殊纪念日Icon是否展示
     */
    public static final String KEY_SPECIAL_ANNIVERSARY_DISPLAY = "KEY_SPECIAL_ANNIVERSARY_DISPLAY_%s_%s";

    /**
     * 主app 引导页版本号的记录
     */
    public static final String GUIDE_VIEWED_VERSION = "GUIDE_VIEWED_VERSION";

    /**
     * 主app游客登录界面版本号的记录
     */
    public static final String APP_GUIDE_REGISTER_VIEWED_VERSION = "APP_GUIDE_REGISTER_VIEWED_VERSION";

    /**
     * 系统消息的小红点显示
     */
    public static final String   HAS_NEW_NOTIFICATIONS ="HAS_NEW_NOTIFICATIONS";

    /**
     * 知识资产视频的教程
     */
    public static final String VIDEO_TUTORIAL_VIEWED = "VIDEO_TUTORIAL_VIEWED";

    /**
     * 知识资产切换课程的教程
     */
    public static  final String  SWITCH_VIDEO_TUTORIAL_VIEWED = "SWITCH_VIDEO_TUTORIAL_VIEWED";

    /**
     * 时间切换的教程
     */
    public static  final String  TIME_SWITCH_TUTORIAL_VIEWED  = "TIME_SWITCH_TUTORIAL_VIEWED";


    /**
     * 积分商城 最新积分兑换的时的红点显示
     */
    public static  final String POINTMARKET_NEW_HINT_CLICK_TIME  = "POINTMARKET_NEW_HINT_CLICK_TIME";


    /*********************知识大集市显示的红点******************************/

    public static  final String  LAST_CLICKED_POINT_MARKET_NOTE ="LAST_CLICKED_POINT_MARKET_NOTE";

    /**
     * This and its two neighbours in the marked block have distinct strings, so each records its
     * own state independently.
     */
    public static  final String  LAST_CLICKED_KNOWLEDGESUPERMARKET_NOTE  ="LAST_CLICKED_KNOWLEDGESUPERMARKET_NOTE";

    public static  final String  LAST_CLICKED_OFFLINE_EVENTS_NOTE ="LAST_CLICKED_OFFLINE_EVENTS_NOTE";

    /*********************知识大集市显示的红点******************************/

    /*********************我的图书、课程、听单数量**************************/

    public static final String LEARN_CENTER_PUR_SINGLE_BOOK_COUNT = "learn_center_pur_single_book_count";
    /**
     * These learn-center strings are lower-case, unlike the rest of the class; Java string
     * equality is case-sensitive, so they match only exactly as written.
     */
    public static final String LEARN_CENTER_PUR_EBOOK_COUNT = "learn_center_pur_ebook_count";
    public static final String LEARN_CENTER_PUR_COURSE_COUNT = "learn_center_pur_course_count";
    public static final String LEARN_CENTER_PROGRAM_TOTAL_COUNT = "learn_center_program_total_count";

    /**
     * app 首次进入是否显示过知识资产页面的教程
     */
    @Deprecated
    public static final  String  LEARNING_MANAGER_VIEWED ="LEARNING_MANAGER_VIEWED";


    /*******************知识胶囊用到的字段*************************************/

    public static final String KNOWLEDGE_MARKET_ALBUM_COUNT = "KNOWLEDGE_MARKET_ALBUM_COUNT";

    public  static final  String  KNOWLEDGE_CAPSULE_DRAG_GUIDE_SHOWED  = "KNOWLEDGE_CAPSULE_DRAG_GUIDE_SHOWED";

    /*******************知识胶囊用到的字段*************************************/


    /*******************充值弹窗需要显示订单的描述****************************/

    public static final String ORDER_PRODUCT_DESC = "ORDER_PRODUCT_DESC";


    /********************知识资产用到的字段*****************************/
    public static final String MEDAL_COUNT = "MEDAL_COUNT";
    /**
     * 已经购买的专辑的数量
     */
    public static final String PURCHASED_ALBUM_COUNT = "PURCHASED_ALBUM_COUNT";

    /********************知识资产用到的字段*****************************/

    /*******************（待提交订单页面）用户可以进行下单的标记*****************************/
    public static final String PENDING_ORDER_TYPE = "PENDING_ORDER_TYPE";

    /**
     * The value PENDING_JUMP_TYPE differs from the constant name; code using the literal string
     * must use that value, not the name.
     */
    public static final String PENDING_PAY_RESULT_PAGE_TYPE = "PENDING_JUMP_TYPE";




    public static final String PENDING_ORDER_NUMBER = "PENDING_ORDER_NUMBER";

    /*******************（待提交订单页面）用户可以进行下单的标记*****************************/




    public static final String SIGN_IN_NO_GIFT_SHARE_STATUS = "SIGN_IN_NO_GIFT_SHARE_STATUS";

    //-签到本地保存该setting,判断是否需要添加签到动画
    public static final String SIGN_IN_NEXT_ACTIVITY_ANIMATION = "SIGN_IN_NEXT_ACTIVITY_ANIMATION";

    public static final String NEW_PLAYER_FLAG = "NEW_PLAYER_FLAG";



    public static final String KEY_SHORT_CHAIN_ACTIVATE_DEVICE = "KEY_SHORT_CHAIN_ACTIVATE_DEVICE";



    /**
     * The value is CURRENT_LOCAL_TIME, distinct from SYSTEM_TIME on the next line, so the two are
     * separate entries.
     */
    public static final String CURRENT_LOCAL_TIME = "CURRENT_LOCAL_TIME";
    public static final String  SYSTEM_TIME= "SYSTEM_TIME";

    @Deprecated
    public static final  String  PROMO_CODE_LAST_LOCATION ="PROMO_CODE_LAST_LOCATION";

    /**
     * Still resolves to PROMO_CODE_DIYED, so entries stored under it remain reachable through this
     * name.
     */
    @Deprecated
    public static final String PROMO_CODE_DIYED = "PROMO_CODE_DIYED";

    /**
     * 隐私出现的版本
     */
    public static final String PRIVACY_POLICY_VISION = "PRIVACY_POLICY_VISION";

    /**
     * 隐私弹框是否显示过
     */
    @Deprecated
    public static final String PRIVACY_POLICY_VIEWED = "PRIVACY_POLICY_VIEWED_1";

    /*是否同意免责声明*/
    public static final String DISCLAIMER_AGREENED = "DISCLAIMER_AGREENED";

    /**
     * 获取权限的时候，用户是否选择了永不再问
     */
    public static final String PERMISSION_NEVERASK_CHOICED = "PERMISSION_NEVERASK_CHOICED";

    /**
     * This key and the next are separate strings from PERMISSION_NEVERASK_CHOICED, so each
     * permission flag is read on its own.
     */
    public static final String PERMISSION_DEVICEID_ENABLE = "PERMISSION_DEVICEID_ENABLE";

    public static final String PERMISSION_DIALOG_SHOWED = "PERMISSION_DIALOG_SHOWED";

    public   static final String  FIND_DOUBLE_LINE_GUIDE_VIEWED  = "FIND_DOUBLE_LINE_GUIDE_VIEWED";

    public static final String APP_UPDATE_LAST_SHOWN_DATE = "APP_UPDATE_LAST_SHOWN_DATE";

    /**
     * The paid and unpaid variants below are distinct strings and never share an entry.
     */
    public static final String FRAGMENT_CONTENT_SHARE_PAID_VIP = "FRAGMENT_CONTENT_SHARE_PAID_VIP";
    public static final String FRAGMENT_CONTENT_SHARE_UNPAID_VIP = "FRAGMENT_CONTENT_SHARE_UNPAID_VIP";

}
