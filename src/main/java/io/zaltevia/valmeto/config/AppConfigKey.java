/*
 * Defines string constants that serve as keys for settings kept on the client, such as one-time
 * guide and dialog flags, last-shown dates, cached counts and permission choices. The stored key
 * is each constant's string value, not its Java name. Changing a literal therefore points the
 * constant at a different entry, and values saved under the old string can no longer be reached
 * through it. The class holds only these constants and cannot be instantiated.
 */
package io.zaltevia.valmeto.config;

/**
 * 保存客户端配置key定义
 *
 */

public final class AppConfigKey {

    public static final String PERMISSION_NEVERASK_CHOICED = "PERMISSION_NEVERASK_CHOICED";
    // 权限授读随机页是否已经查看过
    public static final String PERMISSION_DIALOG_SHOWED = "PERMISSION_DIALOG_SHOWED";
    // 小黑卡弹窗(全局)是否已经查看过
    public static final String BLACK_CARD_POPUP_EVENT_SHOWED = "BLACK_CARD_POPUP_EVENT_SHOWED";
    // 黑名单版本
    public static final String BLACK_LIST_VERSION = "BLACK_LIST_VERSION";
    // 用户勋章数
    public static final String MEDAL_COUNT = "MEDAL_COUNT";
    // 用户积分
    public static final String INTEGRAL_COUNT = "INTEGRAL_COUNT";
    // 内容分享动画是否已查看
    public static final String CONTENT_SHARE_ANIMATION_VIEWED = "CONTENT_SHARE_ANIMATION_VIEWED";
    public static final String NEW_PLAYER_FLAG = "NEW_PLAYER_FLAG";
    public static final String PERMISSION_DEVICEID_ENABLE = "PERMISSION_DEVICEID_ENABLE";
    /**
     * The string spells PEMISSION while the constant name spells PERMISSION, and the same holds on
     * the next line. Code that uses the constant reaches the entry stored under the literal, so
     * the literal must stay as it is for existing saved values to be found.
     */
    public static final String PERMISSION_DEVICEID_REJECT_DATE = "PEMISSION_DEVICEID_REJECT_DATE";
    public static final String PERMISSION_DEVICEID_REJECT_COUNT = "PEMISSION_DEVICEID_REJECT_COUNT";
    public static final String APP_UPDATE_LAST_SHOWN_DATE = "APP_UPDATE_LAST_SHOWN_DATE";
    public static final String ALLOW_4G_PLAYER_AUDIO_AND_VIDEO = "ALLOW_4G_PLAYER_AUDIO_AND_VIDEO";
    public static final String ALLOW_4G_DOWNLOAD_AUDIO = "ALLOW_4G_DOWNLOAD_AUDIO";
    public static final String ALLOW_AUDIO_LOCKED = "ALLOW_AUDIO_LOCKED";
    public static final String APP_IS_FIRST_GET_BOOK_LIST = "APP_IS_FIRST_GET_BOOK_LIST";
    public static final String APP_LAST_QRCODE_MODE = "APP_LAST_QRCODE_MODE";
    public static final String POPUP_EVENT_LAST_SHOW_DATE = "POPUP_EVENT_LAST_SHOW_DATE";
    public static final String APP_GUIDE_REGISTER_VIEWED_VERSION = "APP_GUIDE_REGISTER_VIEWED_VERSION";
    public static final String GUIDE_VIEWED_VERSION = "GUIDE_VIEWED_VERSION";
    public static final String PENDING_ORDER_TYPE = "PENDING_ORDER_TYPE";
    public static final String PENDING_ORDER_NUMBER = "PENDING_ORDER_NUMBER";
    public static final String FRAGMENT_CONTENT_SHARE_UNPAID_VIP = "FRAGMENT_CONTENT_SHARE_UNPAID_VIP";
    public static final String FRAGMENT_CONTENT_SHARE_PAID_VIP = "FRAGMENT_CONTENT_SHARE_PAID_VIP";
    public static final String GREETING_SHOW_FIND_PAGE_VIEWED = "GREETING_SHOW_FIND_PAGE_VIEWED";
    /**
     * The literal (GREETINGR_...) differs from the constant name, and only the literal decides
     * which entry is read or written.
     */
    public static final String GREETING_SHOW_LASTTIME = "GREETINGR_SHOW_LASTTIME";
    public static final String SYSTEM_TIME = "SYSTEM_TIME";
    public static final String CURRENT_LOCAL_TIME = "CURRENT_LOCAL_TIME";
    public static final String KNOWLEDGE_CAPSULE_DRAG_GUIDE_SHOWED = "KNOWLEDGE_CAPSULE_DRAG_GUIDE_SHOWED";
    /**
     * The value ends in an underscore like the constant name, unlike the other keys here.
     */
    public static final String KEY_NEW_BUY_CAMP_ = "KEY_NEW_BUY_CAMP_";
    public static final String APP_PLAYRATE_BINDED = "APP_PLAYRATE_BINDED";

    public static final String ALL_BANNER_LAST_DATAVERSION = "ALL_BANNER_LAST_DATAVERSION";

    // 通知点的显示于消失配置
    public static final String HAS_NEW_MESSAGE = "HAS_NEW_MESSAGE";
    public static final String HAS_NEW_NOTIFICATIONS = "HAS_NEW_NOTIFICATIONS";
    public static final String TIME_SWITCH_TUTORIAL_VIEWED = "TIME_SWITCH_TUTORIAL_VIEWED";
    public static final String SWITCH_VIDEO_TUTORIAL_VIEWED = "SWITCH_VIDEO_TUTORIAL_VIEWED";
    public static final String VIDEO_TUTORIAL_VIEWED = "VIDEO_TUTORIAL_VIEWED";
    public static final String LEARNING_MANAGER_VIEWED = "LEARNING_MANAGER_VIEWED";
    /**
     * These four keys use lowercase literals, unlike the uppercase keys around them. Since the
     * literal is the stored key, making it match the others would address a different entry.
     */
    public static final String LEARN_CENTER_PUR_COURSE_COUNT = "learn_center_pur_course_count";
    public static final String LEARN_CENTER_PROGRAM_TOTAL_COUNT = "learn_center_program_total_count";
    public static final String LEARN_CENTER_PUR_EBOOK_COUNT = "learn_center_pur_ebook_count";
    public static final String LEARN_CENTER_PUR_SINGLE_BOOK_COUNT = "learn_center_pur_single_book_count";
    public static final String KNOWLEDGE_MARKET_ALBUM_COUNT = "KNOWLEDGE_MARKET_ALBUM_COUNT";
    public static final String PROMO_CODE_DIYED = "PROMO_CODE_DIYED";
    public static final String PROMO_CODE_LAST_LOCATION = "PROMO_CODE_LAST_LOCATION";
    public static final String SIGN_IN_NO_GIFT_SHARE_STATUS = "SIGN_IN_NO_GIFT_SHARE_STATUS";
    public static final String APP_JAVA_CONFIG_DATA_VERSION = "APP_JAVA_CONFIG_DATA_VERSION";
    public static final String SIGN_IN_NEXT_ACTIVITY_ANIMATION = "SIGN_IN_NEXT_ACTIVITY_ANIMATION";
    public static final String TRIAL_EVENT_LAST_SHOWN_DATE = "TRIAL_EVENT_LAST_SHOWN_DATE";
    public static final String POINTMARKET_NEW_HINT_CLICK_TIME = "POINTMARKET_NEW_HINT_CLICK_TIME";
    public static final String INVOICE_ORDER_COUNT = "INVOICE_ORDER_COUNT";
    public static final String PURCHASED_ALBUM_COUNT = "PURCHASED_ALBUM_COUNT";
    public static final String DISCLAIMER_AGREENED = "DISCLAIMER_AGREENED";

    public static final String CONTENT_SHARE_TUTORIAL_LAST_SHOWN_DATE = "CONTENT_SHARE_TUTORIAL_LAST_SHOWN_DATE";
    public static final String CLUB_FAVORITE_LAST_TIMESTAMP = "CLUB_FAVORITE_LAST_TIMESTAMP";

    public static final String FIND_DOUBLE_LINE_GUIDE_VIEWED = "FIND_DOUBLE_LINE_GUIDE_VIEWED";
    public static final String FIND_DOUBLE_LINE_ENABLE = "FIND_DOUBLE_LINE_ENABLE";
    /**
     * This constant holds the same string as FIND_DOUBLE_LINE_ENABLE, so both names read and write
     * one shared entry. Setting either one changes what the other returns.
     */
    public static final String HOME_DOUBLE_LINE_ENABLE = "FIND_DOUBLE_LINE_ENABLE";
    public static final String LAST_CLICKED_OFFLINE_EVENTS_NOTE = "LAST_CLICKED_OFFLINE_EVENTS_NOTE";
    public static final String LAST_CLICKED_KNOWLEDGESUPERMARKET_NOTE = "LAST_CLICKED_KNOWLEDGESUPERMARKET_NOTE";
    public static final String LAST_CLICKED_POINT_MARKET_NOTE = "LAST_CLICKED_POINT_MARKET_NOTE";

    public static final String YEAR_REPORT_SHOWED_2019 = "YEAR_REPORT_SHOWED_2019";
    public static final String PRIVACY_POLICY_VIEWED = "PRIVACY_POLICY_VIEWED";

    /**
     * The private constructor blocks instantiation, so the constants are only reached statically.
     */
    private AppConfigKey() {
    }
}
