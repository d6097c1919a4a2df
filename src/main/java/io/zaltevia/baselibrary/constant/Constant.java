/*
 * Gathers the app's shared constants into nested static classes: string keys for stored
 * preferences and JSON entries, integer codes for activity results, statuses and types,
 * identifiers for sharing and caching, and storage paths. Nearly every field is a compile-time
 * constant, which Java copies into each class that reads it, so an edited value reaches other
 * modules only after they are recompiled. The paths are different: PACKAGE_PATH calls Environment
 * when this class initializes, and the paths built from it stay fixed from then on.
 * BOOK_IMAGE_WIDTH and BOOK_IMAGE_HEIGHT are the only fields that are not final.
 */
package io.zaltevia.baselibrary.constant;

import android.os.Environment;

/**
 * Reading a compile-time constant, such as any nested-class value, does not initialize this class.
 * Reading PACKAGE_PATH, a path built from it, or either book image size does initialize it, and
 * that runs the external-storage lookup.
 */
public class Constant {

    /**
     * Each value is the name of one stored preference entry, so every string here must differ from
     * every other: two keys holding the same text would read and write the same entry. The
     * constant's name can be changed freely, but changing its string leaves any value saved under
     * the old string unreachable. The numbering is mostly SP_n and has gaps (there is no SP_55
     * predecessor "SP_54"). Later keys use descriptive text, so a new key only needs a string that
     * no other key uses.
     */
    public static class SharePreferenceKeys {
        public static final String SP_UBT_UPLOAD_TIME = "SP_1";
        public static final String SP_YOUZAN_LOGIN = "SP_2";
        public static final String SP_DOUBLE_ELEVEN = "SP_3";
        public static final String SP_SMALL_TARGET_ENABLE = "SP_4";
        public static final String SP_SMALL_TARGET_STATE = "SP_5";
        public static final String SP_SMALL_TARGET_EXPIRE_TIME = "SP_6";//任务过期时间戳
        public static final String SP_SMALL_TARGET_IS_EXPIRE = "SP_7";
        public static final String SP_UPDATE_BOOK_FRAGMENT = "SP_8";
        public static final String SP_SMALL_TARGET_HIDDEN = "SP_9";
        public static final String SP_UPDATE_MAIN_TITLE_FRAGMENT = "SP_10";
        public static final String SP_SMALL_TARGET_CAN_INIT = "SP_11";
        public static final String SP_SEVEN_DAY_SIGN_IN_POINTS = "SP_12";
        public static final String SP_SIGN_IN_TIME = "SP_13";
        public static final String SP_EVERYDAY_LISTEN_NAME = "SP_14";
        public static final String SP_TRACKING_IO_INSTALLED = "SP_15";
        public static final String SP_IS_FIRST_COLLECT_BOOK = "SP_16";
        public static final String SP_IS_FIRST_OPEN_NOTIFICATION = "SP_17";
        public static final String SP_DOUBLE_ELEVEN_PREHEATING_VIP_DAYS = "SP_18";
        public static final String SP_UPDATE_FIND_FRAGMENT = "SP_19";
        public static final String SP_IS_HOME_PAGE_TUTORIAL_SHOW = "SP_20";
        public static final String SP_FEIFAN_ALBUM_DETAIL_LISTEN_CLICKED = "SP_21";
        public static final String SP_FEIFAN_SPEAKER_DETAIL_LISTEN_CLICKED = "SP_22";
        public static final String FEIFAN_SUBSCRIBE_DIALOG_LAST_SHOW_DATE_LISTEN = "SP_23";
        public static final String SP_IS_SEND_GULIDE_SHOW = "SP_24";
        public static final String SP_IS_NOTIFICATION_HINT_SHOW = "SP_25";
        public static final String FEIFAN_THRESHOLD_DIALOG_LAST_SHOW_DATE_LISTEN = "SP_26";
        public static final String FEIFAN_THRESHOLD_DIALOG_UN_SHOW = "SP_27";
        public static final String SP_CLIP_BOARD_SAVE = "SP_28";
        public static final String SP_IS_SMALL_TARGET_SHOW = "SP_29";
        /**
         * Its value starts with "SP_29" but is a longer string than the "SP_29" held by
         * SP_IS_SMALL_TARGET_SHOW, so the two keys stay separate entries.
         */
        public static final String SP_APP_SHOW_SCREENSHOT_VIEW = "SP_29_APP_SHOW_SCREENSHOT_VIEW";
        public static final String SP_IS_NEW_VERSION = "SP_30";
        public static final String SP_IS_VIDEO_USED_SHOW = "SP_31";
        public static final String SP_SMALL_TARGET_VERSION = "SP_32";
        public static final String SP_IS_FIRST_AIR_BUBBLE_SHOW = "SP_33";
        public static final String SP_IS_SECOND_AIR_BUBBLE_SHOW = "SP_34";
        public static final String SP_OPEN_APP_TIME = "SP_35";
        public static final String SP_IS_FIRST_OPEN_APP_MAIN = "SP_36";
        public static final String SP_IS_GUIDE_SHOWED = "SP_37";
        public static final String SP_IS_SEVEN_VIP_POP_SHOWED = "SP_38";
        public static final String SP_IS_DEFAULT_BIG_PROMOTION = "SP_39";
        public static final String SP_TIMES_GO_BIG_PROMOTION = "SP_40";
        public static final String SP_GO_BIG_PROMOTION_TIME = "SP_41";
        public static final String SP_IS_MATCT_GO_BIG_PROMOTION = "SP_42";
        public static final String SP_IS_OVER_DISTANCE = "SP_43";
        public static final String SP_IS_NEED_ADD_CUSTOMIZE_NOTICE_VIEW = "SP_44";
        public static final String SP_SHOW_NOTIFICATION_TIME = "SP_45";
        public static final String SP_IS_CLICK_HOME_BTN = "SP_46";
        public static final String SP_LAST_ACTION_STATUS = "SP_47";
        public static final String SP_IS_OPEN_TASK_CENTER = "SP_48";
        public static final String SP_IS_CLOSE_TASK_CENTER_DELAY_HINT = "SP_49";
        public static final String SP_IS_LESSON_VIDEO_USED_SHOW = "SP_50";
        public static final String SP_IS_NEED_REFRESH = "SP_51";
        public static final String SP_SAVE_BOOK_LIST_ID = "SP_52";
        public static final String SP_IS_NEED_REFRESH_RANKING = "SP_53";
        /**
         * The numbering jumps from SP_53 to SP_55 here. Any free string works for a new key, so no
         * other constant depends on that gap.
         */
        public static final String SP_DOUBLE_ROW_LAST_SLIDE_TIME = "SP_55";
        public static final String SP_IS_SHOW_NEW_YEAR_ICON = "SP_56";
        public static final String SP_COMPREHENSIVE_FILTER_ONLY_ABTEST = "SP_57";
        public static final String SP_OPEN_VIP_ONLY_ABTEST = "SP_58";
        public static final String SP_SINGLE_CATEGORY_SHOW_MULTIPLE_SKU = "SP_59";
        public static final String SP_SMALL_TARGET_TASK_TIME = "SP_60";
        public static final String SP_SMALL_TARGET_TASK_END = "SP_61";
        /**
         * Unlike the SP_n keys above, this value and the next are lowercase descriptive text. They
         * still share the uniqueness rule that applies to every key in this class.
         */
        public static final String SP_SMALL_TARGET_VERSION4_BOOK_PLAY_UPDATE_TIME = "target_version4_book_play_update_time";//用于版本更新时，用历史播放记录刷新一次书籍播放数据
        public static final String SP_SMALL_TARGET_VERSION4_REWARD_TASK_ID = "target_version4_reward_task_id";//用于版本更新时，刷新书籍任务GiftId
        public static final String SP_DISPLAY_DATE_COUPON_RED_DOT = "SP_DISPLAY_DATE_COUPON_RED_DOT";
        public static final String SP_IS_ACCOUNT_NEWLY_SHOW = "SP_IS_ACCOUNT_NEWLY_SHOW";
        public static final String SP_IS_EXCHANGE_CODE_MOVE_TUTORIAL_SHOW = "SP_EXCHANGE_CODE_MOVE_TUTORIAL_SHOW";//兑换码浮动移动引导
        public static final String SP_IS_SHOWED_CLUB_VERSION_UPDATE_PROMPT = "SP_SHOWED_CLUB_VERSION_UPDATE_PROMPT";//是否弹出了版本更新提示弹窗
        public static final String SP_IS_LEARN_CENTER_TUTORIAL_SHOW = "SP_LEARN_CENTER_TUTORIAL_SHOW";
        public static final String SP_IS_OPENED_COUPON_RED_DOT = "SP_IS_OPENED_COUPON_RED_DOT";//是否打开过优惠券红点

    }

    /**
     * SharePreference JsonData 类型
     */
    public static class JsonDataType {
        /**
         * The values fall into three groups: DATA_5xx strings, STATE_100x strings and plain
         * descriptive text. As with the preference keys, changing a string orphans whatever was
         * stored under the old one.
         */
        public static final String FREE_BOOK_LIST = "DATA_501";    //所有带有价格的图书
        public static final String FREE_BOOK_FRAGMENTID_LIST = "DATA_502";  //关注书籍
        public static final String MODEL_ALBUM_DETAIL = "DATA_503";  //专辑详情
        public static final String DOUBLE_ELEVEN_CONFIG = "DATA_504";    //双十一配置项信息
        public static final String EVENT_2020423_WITH_PARTICIPATION_INFO = "DATA_505"; //带用户信息423活动信息
        public static final String FEIFAN_FREE_BOOK_LIST = "DATA_506";    // 小喵限免书籍列表
        public static final String FEI_FAN_BETA_INFO = "DATA_507";    // 小喵专辑或主播内测信息
        public static final String BOOK_LIMIT_LIST = "DATA_508";    // 限时书籍列表
        public static final String BOOK_PERMANENT_LIST = "DATA_509";    // 长期书籍列表
        public static final String BOOK_FEIFAN_PERMANENT_LIST = "DATA_510";    // 关注的小猫长期书籍列表
        /**
         * Each STATE_ constant carries a version tag in its name, but only its string value is
         * stored. Renaming the constant is therefore harmless, while changing the value makes
         * earlier records look absent.
         */
        public static final String V3938_BATCH_USER_DATA_STATE = "STATE_1001";    //  批量更新用户
        public static final String V3938_BATCH_UPDATE_DOWNLOAD_INFO_STATE = "STATE_1002";    //  批量更新之前的下载数据
        public static final String V3938_UPDATE_FREE_BOOK_STATE = "STATE_1003";    // 更新本地限免书籍
        public static final String V3946_BATCH_MERGER_PLAY_RATE_DATA = "STATE_1004";    // 更新书籍听书速率
        public static final String V4012_BATCH_ADD_PROJECT_TYPE = "STATE_1005";    // 更新本地书籍的存储类型
        public static final String V4204_CONVERT_DETAIL_MODEL = "STATE_1006";    // 转换新的播放主体
        public static final String V520_CLEAR_DB = "STATE_1007";    // 清除本地的表
        public static final String V521_RECOVER_365_PLAY_LIST_DATA = "STATE_1008";    // 需要365书友记录数据恢复
        public static final String CONTENT_NOTE_DRAFT = "content_note_draft";    // 内容笔记草稿
        /**
         * This key and the next form a pair, a page number and its data, under separate keys.
         * IMAGE_TYPE_PAGENO and IMAGE_TYPE_DATA below repeat the same pattern.
         */
        public static final String KNOWLEDGE_CAPSULES_PAGENO = "KNOWLEDGE_CAPSULES_PAGENO";
        public static final String KNOWLEDGE_CAPSULES_DATA = "KNOWLEDGE_CAPSULES_DATA";

        public static final String IMAGE_TYPE_PAGENO = "IMAGE_TYPE_PAGENO";
        public static final String IMAGE_TYPE_DATA = "IMAGE_TYPE_DATA";

    }

    /**
     * The two states are the strings "0" and "1", not ints or booleans. Compare them with equals,
     * because a value read back at runtime need not be the same String object as these literals.
     */
    public static class JsonDataTypeState {
        public static final String UNDO = "0";// 表示未执行(更新)
        public static final String DONE = "1";    // 表示已经完成
    }

    /**
     * The values rise with each phase, from 2 to 4, so a version check can use < or >=. No
     * constant for phase 1 is defined here.
     */
    public static class SmallTargetVersion {
        public static final int SECOND_VERSION = 2;//二期
        public static final int THIRD_VERSION = 3;//三期版本
        public static final int FOUR_VERSION = 4;//四期版本，听书任务
    }


    /**
     * Every code from here through REQUESTCODEVIP is a different int. This keeps the cases apart
     * in a switch on a returned code; a repeated value would make two flows indistinguishable.
     * Most codes sit in the 7777–7801 run, and 7789 and 7791 are not taken.
     */
    public static final int BACKMAIN = 7777;//进入主程序
    public static final int BACKOUT = 8990;//退出主程序
    public static final int BACKLOGINLIKE = 7778;
    public static final int BACKLOGINCOMMENT = 7779;
    public static final int BACKLOGINCOLLECT = 7780;
    public static final int BACKLOGINCOLLECTLIST = 7781;
    public static final int BACKLOGINMEMBER = 7782;
    public static final int BACKNOTEDRIFT = 7783;// 升级图书笔记列表(漂移）
    public static final int UPDATENOTEDRIFT = 7784;// 升级图书笔记列表(漂移）
    public static final int BACKLOGINNOTE = 7785;// 登录返回(写笔记漂移）
    public static final int BACKLOGINCREDIT = 7786; //登录返回(积分获取)
    public static final int BACKLOGINNOTEGUIDE = 7787;// 登录返回(新手引导)
    public static final int BACKLOGINOFFLINEEVENT = 7788; // 登录返回(看书笔记离线功能事件)
    public static final int BACK_FROM_PAY_FOR_SUCCESS = 7790;// 支付成功的回调id
    public static final int BACK_FROM_LOADING_AD_FINISH = 7792;// loadingAd返回后，home page所要处理的动作的id
    public static final int BACK_FROM_REGISTER_SUCCESS = 7793;// 注册完成之后回调Id
    public static final int BACK_FROM_LOGIN_VALIDATE_SUCCESS = 7794;// 验证码登录成功后回调Id
    public static final int FAVORITE_GOTO_CONTENT = 7795;// 收藏列表，点击跳转至详情页
    public static final int BACK_FROM_FAVORITE_SUCCESS = 7796;// 收藏成功后的回调Id
    public static final int REQUEST_CODE_LOGIN_AND_BOOK_LIST_FAVORITE = 7797;// 跳转到登录，登录后直接而收藏书单，所要进行页面跳转
    public static final int REQUEST_CODE_OPEN_VIP = 7798;// 登录，登录后直接开会员，所要进行页面跳转
    public static final int BACK_FROM_SEND_GIFT_CARD_TO_SELF_SUCCESS = 7799;// 登录，送礼品卡给自己，跳转到我的礼品卡页面
    public static final int BACK_FROM_LOGIN_HOME_PAGE = 7800;// 从首页进行的登录，登录后直接跳转到book_detail
    /**
     * The codes from here down leave the 7777 run: 1001, 777, 8989, 999, 1000, 34567 and 900. Any
     * new code must be checked against these as well.
     */
    public static final int BACKSEARCHACTIVITY = 1001;//从搜索页返回来
    public static final int BACKSEARCH = 777;
    public static final int BACKSEARCHNO = 8989;
    public static final int BACKLOGIN = 999;//返回登录选择界面
    public static final int BACKLOGOUT = 1000;
    /**
     * 34567 is far from every other code in this block, and its name is mixed case, unlike the
     * rest.
     */
    public static final int UpdateUserinfo = 34567;//更新用户信息
    public static final int REQUEST_READ_EXTERNAL_STORAGE = 900;
    public static final int REQUESTCODEVIP = 7801;

    public static class IntentExtraKey {
        public static final String INTENT_KEY1 = "intent_key1";
        public static final String INTENT_KEY2 = "intent_key2";
        public static final String INTENT_KEY3 = "intent_key3";
    }

    public static class TradeType {
        /**
         * Two trade kinds, numbered from 1.
         */
        public static final int TYPE_WITHDRAWALS = 1;//提现
        public static final int TYPE_REWARDFUND = 2;//打赏
    }

    /**
     * Content media kinds are numbered 1 to 3. MediaPlayType below numbers audio and video
     * differently.
     */
    public static class MediaType {
        public static final int ARTICLE = 1;
        public static final int AUDIO = 2;
        public static final int VIDEO = 3;
    }

    /**
     * Codes 0 to 4 are contiguous, so an unknown value is anything outside that range.
     */
    public static class TagType {
        public static final int LOGIN = 0;                // 建号登陆
        public static final int LOGOUT = 1;            // 登出
        public static final int MEMBER = 2;            // 成为会员
        public static final int START = 3;            // 开始
        public static final int UPDATE = 4;            // 升级APP
    }

    public static class StatusTag {
        public static final String GUEST = "guest";               // 游客
        public static final String USER = "user";                   // 登陆会员
        public static final String VIPUSER = "vipuser";        // 付费用户
    }

    /**
     * Tags exist only for 1 to 5, 10, 20 and 30 days left. A remaining day count such as 7 has no
     * tag of its own here.
     */
    public static class ExpireTag {
        public static final String Expirein1d = "expirein1d";        // 距离到期1天
        public static final String Expirein2d = "expirein2d";        // 距离到期2天
        public static final String Expirein3d = "expirein3d";        // 距离到期3天
        public static final String Expirein4d = "expirein4d";        // 距离到期4天
        public static final String Expirein5d = "expirein5d";        // 距离到期5天
        public static final String Expirein10d = "expirein10d";        // 距离到期10天
        public static final String Expirein20d = "expirein20d";        // 距离到期20天
        public static final String Expirein30d = "expirein30d";        // 距离到期30天
    }

    public static class ShareType {
        /**
         * Share channels are identified by lowercase strings, so compare them with equals.
         */
        public static final String WX_MOMENT = "wxmoment";                      // 微信朋友圈
        public static final String WX_FRIEND = "wxfriend";                           // 微信好友
        public static final String QQ = "qq";                                                  // QQ
        public static final String WEIBO = "weibo";                                         // Weibo
    }

    public static class LogInType {
        /**
         * Login kinds run from 0 to 3, with the app's own account at 0.
         */
        public static final int ZALTEVIA = 0;
        public static final int WEIBO = 1;
        public static final int WEIXIN = 2;
        public static final int QQ = 3;
    }

    public static class Gender {
        /**
         * UNKNOWN is 0, which is also the default value of an unset int field, so a missing value
         * reads as unknown.
         */
        public static final int UNKNOWN = 0;         // 未知性别
        public static final int MALE = 1;            // 男性
        public static final int FEMALE = 2;         // 女性
    }

    public static class MaritalStatus {
        /**
         * As with Gender, 0 doubles as the "please choose" state, which is also what an unset int
         * holds.
         */
        public static final int UNKNOWN = 0;    // 请选择
        public static final int SINGLE = 1;        // 单身
        public static final int MARRIED = 2;    // 已婚（无小孩）
        public static final int MARRIED_UNBRED = 3;    // 已婚（未育）
        public static final int MARRIED_BRED = 4;    // 已婚（已育）
    }

    public static class TimeUnit {
        /**
         * YEAR, MONTH and DAY are 0, 1 and 2 here, but VipTimeUnitType numbers the same units 1, 2
         * and 3. Values from the two classes must not be mixed.
         */
        public static final int YEAR = 0;
        public static final int MONTH = 1;
        public static final int DAY = 2;
    }

    public static class OrderStatus {
        /**
         * Order states run from 0 to 5. NEW is 0, so an order whose status was never set reads as
         * new.
         */
        public static final int NEW = 0;
        public static final int PREPARED = 1;
        public static final int COMPLETED = 2;
        public static final int ERROR = 3;
        public static final int CANCELLED = 4;
        public static final int REFUNDED = 5;
    }

    public static class VoiceType {
        /**
         * Voice source kinds are numbered 1 to 3.
         */
        public static final int CONTENT = 1;
        public static final int ALBUM = 2;
        public static final int FIND = 3;
    }

    public static class VoiceRecordState {
        /**
         * The two recording states are 1 and 2, so 0 matches neither.
         */
        public static final int START_RECORD = 1;
        public static final int RECORD_END = 2;
    }

    public static class VoiceStopType {
        /**
         * OTHER is -1, below the contiguous range 0 to 6 that holds the other stop reasons.
         */
        public static final int OTHER = -1;
        public static final int PLAY = 0;
        public static final int PAUSE = 1;
        public static final int COMPLATE = 2;
        public static final int NO_AUTHORITY = 3;
        public static final int EXCEPTION = 4;
        public static final int SEEK = 5;
        public static final int SECOND_5 = 6; // 播放中途二维码生成数据重置
    }

    /**
     * 推广码类型
     */
    public static class PopularizeCode {
        public static final int PROMOCODE = 1;
        public static final int SALESCODE = 2;
    }

    public static class MediaPlayType {
        /**
         * AUDIO is 0 and VIDEO is 1 here, whereas MediaType uses 2 and 3. A value from one class
         * can't stand in for the other.
         */
        public static final int AUDIO = 0;
        public static final int VIDEO = 1;
    }

    public static final class SmallTargetStatus {
        /**
         * COMPLETED is 1 and UN_COMPLETED is 2. BookSmallTargetInfoSmallTargetStatus uses the same
         * two numbers.
         */
        public static final int COMPLETED = 1;   // 完成
        public static final int UN_COMPLETED = 2; // 未完成
    }

    public static final class SmallTargetCategory {
        /**
         * These three category constants are lowercase, unlike the rest of the file, and numbered
         * 1 to 3.
         */
        public static final int interpersonal = 1;//人际成长
        public static final int work = 2;//工作发展
        public static final int world = 3;//认知教养
    }

    public static final class UserStatus {

        /**
         * 用户状态
         * 0游客、1试用生、2试用过期、3会员、4过期、5被篡改锁定
         */
        public static final int GUEST = 0;
        /**
         * These status numbers differ from UserRoleType: a trial is 1 here but 4 there, so the two
         * codes must be kept apart.
         */
        public static final int TRIAL = 1;
        public static final int TRIAL_EXPIRED = 2;
        public static final int MEMBER = 3;
        public static final int EXPIRED = 4;
        public static final int LOCKED = 5;
    }

    public static final class PlayCompletePercent {

        /**
         * 听书到达百分比
         */
        public static final int ON_LINE = 80;
        /**
         * Both values are percentages. For a 3000-second item, ON_LINE (80) gives 2400 seconds and
         * TEST (5) gives 150 seconds.
         */
        public static final int TEST = 5;
    }

    public static final class AlbumType {
        /**
         * This is the only album type defined here, and it has the value 2.
         */
        public static final int TYPE_BUY_BOOK = 2;//二次购买
    }

    public static class UserStatusSyncFromServer {
        /**
         * Both values are strings, "0" and "-1", so compare them with equals.
         */
        public static final String NO_ADMISSION = "0";
        public static final String OTHER = "-1";// 其他 用户不处理
    }

    public static final class FindLayoutData {
        /**
         * These are plain ints, and no unit conversion happens in this class.
         */
        public static final int FIND_SPACE_LINE = 8;
        public static final int NO_MORE_HEIGHT = 20;
        public static final int NO_MORE_ITEMHEIGHT_NOR = 80;
        public static final int NO_MORE_ITEMHEIGHT_DICTIONARY = 250;
        public static final int NO_MORE_WIDTH = 176;
    }


    public static class BundleKey {

        public static final String DATA_MODEL = "data_model";
    }

    public static final class FindRecomendKeys {
        /**
         * The string keys here name modules, while the int constants further down are separate
         * action codes held in the same class.
         */
        public static final String BANNER_LIST = "bannerList";                         // 首页banner
        public static final String PICTURES_AND_ARTICLE = "picturesAndArticle";          //  图文与文章模块
        public static final String DICTIONARY_MODULE = "dictionaryModule";              //  词典模块
        public static final String CONSULTATION_MODULE = "consultationModule";         // 资讯模块
        public static final String WONDERFUL_ACTIVITY = "wonderfulActivity";           //  精彩活动
        public static final String EVERYDAY_LISTEN = "everyDayListen";           //  每日听书
        public static final String RESERVER1 = "reserver1";           //  预留

        /**
         * IMAGECLICKSHARE and ACTIVITY both equal 1, and IMAGEARTICLESHARE and CARD both equal 2.
         * Code can't tell the two constants in either pair apart by value alone.
         */
        public static final int IMAGEARTICLESHARE = 2;//图文与文章模块 分享
        public static final int IMAGECLICKSHARE = 1;//图文与文章模块 分享
        public static final int ACTIVITY = 1;//精彩活动
        public static final int CARD = 2;//返回到知识卡片图书的详情界面
        public static final int IDEA = 3;//跳转到联想笔记
        public static final int VIDEO = 4;//视频播放
        public static final int NEWSBIGPIC = 5;
        public static final int NEWSNORMAL = 6;
    }

    public static final class FindCategoryType {
        /**
         * The values are strings. The number in a name doesn't always match its value:
         * TYPE_RECOMMEND_1 holds "-1" and TYPE_FOCUS_0 holds "-2", so go by the value.
         */
        public static final String TYPE_RECOMMEND_1 = "-1";//发现首页推荐
        public static final String TYPE_FOCUS_0 = "-2"; //首页关注功能
        public static final String TYPE_EVERYDAY_LISTEN_2 = "2"; //每日听书，二期
        public static final String TYPE_FREE_READ_3 = "3"; //限时阅读，二期
        public static final String TYPE_WONDERFUL_ACTIVITY_6 = "6"; //发现精彩活动
        public static final String TYPE_DICTIONARY_MODULE_5 = "5";  //知识词典
        public static final String TYPE_PICTURES_AND_ARTICLE_8 = "8";//图文与动态
        public static final String TYPE_RESERVER1_10 = "10";//留着以后用的
    }

    public static final class GiftCardStatus {

        /**
         * 未发送为1
         * 已发送为2
         * 已经被领取为3
         * 已经过期为4
         */
        public static final int NO_SEND = 1;
        /**
         * The statuses run from 1 to 4, with no 0.
         */
        public static final int SENT = 2;
        public static final int RECEIVED = 3;
        public static final int EXPIRED = 4;
    }

    public static final class VipTimeUnitType {
        /**
         * These values are 1 to 3, one higher than TimeUnit's numbering for the same units.
         */
        public static final int YEAR = 1;
        public static final int MONTH = 2;
        public static final int DAY = 3;
    }

    public static final class VipTimeUnit {
        /**
         * These are display suffixes rather than codes, in the same year, month, day order as
         * VipTimeUnitType.
         */
        public static final String YEAR = "年期";
        public static final String MONTH = "个月";
        public static final String DAY = "天";
    }

    public static final class SmallTargetRewardType {
        /**
         * The two reward kinds are 0 and 1, and each name ends with its own value.
         */
        public static final int ACCUMULATE_POINTS_0 = 0; // 累计积分
        public static final int GIFT_CARD_1 = 1;  // 礼品卡
    }

    public static class BookStatus {
        /**
         * Books are either free (1) or not free (2).
         */
        public static final int FREE = 1;
        public static final int UNFREE = 2;
    }

    public static class OrderCompletePopupType {
        /**
         * DEFAULT is 0, so an unset int selects the default popup.
         */
        public static final int DEFAULT = 0;
        public static final int GIFTCARD = 1;
        public static final int ACTIVITY423 = 2;
        public static final int ACTIVITY_DOUBLE_ELEVEN_2019 = 3;
    }

    public static class BookSmallTargetInfoSmallTargetStatus {
        /**
         * This class repeats SmallTargetStatus: 1 means completed and 2 means not completed.
         */
        public static final int COMPLETED = 1;
        public static final int UNCOMPLETED = 2;
    }

    // 微信公众号关注状态
    public static class WxSubscribedStatusType {
        public static final int NOT_FOLLOW = 0;
        /**
         * The follow states run from 0 to 2.
         */
        public static final int HAS_FLLOW = 1;
        public static final int CANCLE_FLLOW = 2;
    }

    public static final class MainlandType {
        /**
         * The values are the strings "false" and "true", so compare them with equals or parse them
         * as booleans.
         */
        public static final String LAND_FALSE = "false";
        public static final String UNLAND_TRUE = "true";

    }

    public static final class SmallTargetBookReadStatus {
        /**
         * The reading states rise from 0 to 2, so a larger value means reading has progressed
         * further.
         */
        public static final int UN_READ = 0;//未阅读
        public static final int READING = 1;//阅读中
        public static final int READ_COMPLETE = 2;//阅读完成
    }

    public static class AlbumDetailType {
        /**
         * 0 selects the album detail view and 1 the lesson detail view.
         */
        public static final int TYPE_ALBUM = 0;//专辑详情
        public static final int TYPE_LESSON = 1;//课程详情
    }

    public static class FavoriteSourceType {
        /**
         * The source codes are 1, 2 and 9, so they are not contiguous and can't serve as array
         * indexes.
         */
        public static final int RESOURCE = 1;//资源
        public static final int FIND = 2;//发现
        public static final int FEI_FAN = 9;//小喵
    }

    public static class FavoriteResourceType {
        /**
         * Codes 1 to 5 cover general resources. The next three are 34, 33 and 35, listed out of
         * numeric order.
         */
        public static final int IMAGE_TEXT = 1;//图文
        public static final int AUDIO = 2;//音频
        public static final int VIDEO = 3;//视频
        public static final int BOOK_LIST = 4;//书单
        public static final int BOOK = 5;//图书
        public static final int FEI_FAN_ALBUM = 34;//小喵节目
        public static final int FEI_FAN_BOOK = 33;//小喵书籍
        public static final int FEI_FAN_SPERAKER = 35;//猫族主播
    }

    public static class LikeType {
        /**
         * This is the only like type defined here.
         */
        public static final int FEI_FAN_BOOK = 1;//猫族书籍
    }

    public static class ActionReceiveKeys {
        /**
         * The key is the string "duration".
         */
        public static final String DURATION = "duration";//时间间隔
    }

    public static class UserRoleType {

        /**
         * 用户角色
         * 注册用户\非注册用户\会员用户\体验用户\游客
         */
        public static final int REGISTER = 1;
        public static final int UN_REGISTER = 2;
        public static final int VIP = 3;
        public static final int TRIAL = 4;
        public static final int VISITOR = 5;
    }

    public static class AvoidRepeatRequestApi {
        /**
         * The value is a path beginning with "/", not a full URL.
         */
        public static final String BATCH_ADD_PLAY_RECORD = "/resources-system/playRecord/v100/batchInsertPlayHistory";
    }

    public static class UBTRecordOpType {
        /**
         * Play record kinds are three-letter strings.
         */
        public static final String PLAY_AUDIO_TYPE = "pat";
        public static final String PLAY_VIDEO_TYPE = "pvt";
        public static final String PLAY_UNIT_TYPE = "put";
    }

    public static class QrCodeType {
        /**
         * The code kinds are contiguous from 1 to 5.
         */
        public static final int TYPE_IMG = 1;
        public static final int TYPE_MEDAL = 2;//勋章
        public static final int TYPE_SIGN = 3;//标签
        public static final int TYPE_SMALL_TARGET = 4;//小目标
        public static final int TYPE_PREFER_TAG = 5;//偏好标签
    }


    public static class DownloadState {
        /**
         * Only two states, 1 and 2. DownloadStatus below is a separate and fuller set.
         */
        public static final int IS_DOWNLOAD = 1;//已下载
        public static final int UN_LOAD = 2;
    }

    public static class QrCodeImageSource {
        /**
         * The three image sources are numbered 1 to 3.
         */
        public static final int SOURCE_BOOK_CONTENT = 1;
        public static final int SOURCE_PROGRAM_CONTENT = 2;
        public static final int SOURCE_FEIFAN_CONTENT = 3;
    }

    public static class MediaName {
        /**
         * These are the labels shown for each share target, not identifiers. ShareType keeps the
         * lowercase channel codes.
         */
        public static final String WEIXIN = "微信好友";
        public static final String WEIXIN_CIRCLE = "朋友圈";
        public static final String WEIXINCOMPANY = "企业微信";
        public static final String DINGTALK = "钉钉";
        public static final String QQ = "QQ";
        public static final String SINA = "新浪微博";
        public static final String GENERATE_POSTER = "生成海报";
        public static final String FACEBOOK = "Facebook";
        public static final String TWITTER = "Twitter";
        public static final String SAVEFILE = "保存到本地";
    }

    public static class MediaMoreShareId {
        /**
         * This is a long, not an int, with the value 1.
         */
        public static final long WIN_WIN_3_DAYS_VIP = 1;//三天会员
    }

    public static class DownloadStatus {
        /**
         * ERROR is -1, below the 0 to 3 range that holds the other states.
         */
        public static final int ERROR = -1;     //下载出错误
        public static final int PAUSED = 0;     //下载暂停
        public static final int PENDING = 1;    //等待（没有成功获取下载信息时处于此状态, 也可以认为是初始状态）
        public static final int DOWNLOADING = 2;    //下载中
        public static final int COMPLETED = 3;    //下载完成
    }

    public static class ShareGuideSource {

        /**
         * Each value is a distinct source string, mostly in CamelCase; ACTIVITY_2019_423 and
         * FEIFAN_BOOK_CONTENT_PIC break that pattern.
         */
        public static final String DAILY_CHECK_IN = "DailyCheckIn";        //去分享（签到状态提示)

        public static final String CONTENT_POPUP = "ContentPopup";          //去分享(内容为空弹窗)

        public static final String BOOK_CONTENT_LINK = "BookContentLink";    //去分享(图书详情右上角)

        public static final String BOOK_CONTENT_PIC = "BookContentPic";      //去分享(图书详情喜欢人数)

        public static final String PROGRAM_CONTENT_LINK = "ProgramContentLink";      //去分享(课程详情右上角)

        public static final String PROGRAM_CONTENT_PIC = "ProgramContentPic";      //去分享(课程详情喜欢人数)

        public static final String ALBUM_OR_COURSE_LINK = "AlbumOrCourseLink";      //去分享(专栏或专辑详情右上角)

        public static final String GRAPHIC_LINK = "GraphicLink";      //去分享(图文动态详情右上角)

        public static final String GRAPHIC_PIC = "GraphicPic";      //去分享(图文动态底部点赞数量)

        public static final String DISCOVER_LINK = "DiscoverLink";     //发现页面--去分享

        public static final String BOOK_POSTER = "BookPoster";      //生成图书海报的去分享

        public static final String INVITE_FRIENDS = "InviteFriends";      //邀请免费体验去分享

        public static final String INVITE_RECORD = "InviteRecord";      //邀请免费体验排行榜

        public static final String HONORARY_TITLE_SHARE = "HonoraryTitleShare";      //荣誉称号分享

        public static final String ACTIVITY_2019_423 = "ACTIVITY_2019_423";

        public static final String EXPERIENCE_CODE_PIC = "ExperienceCodePic";      //体验码分享海报

        public static final String FEIFAN_BOOK_CONTENT_PIC = "feiFanBookPoster";      //猫趣书籍详情点赞分享

    }

    public static final class ADType {
        /**
         * Ad kinds are identified by CamelCase strings.
         */
        public static final String MINIAPP = "MiniApp";//首页顶部通栏广告
        public static final String KNOWLEDGESM = "KnowledgeSm";
        public static final String BOOKPAGE = "BookPage";
        public static final String PROMOTIONPST = "PromotionPst";
    }

    public static class TopicStyle {
        /**
         * The styles are contiguous from 0 to 5, which makes six in all.
         */
        public static final int STYLE_RED = 0;
        public static final int STYLE_BLUE = 1;
        public static final int STYLE_GREEN = 2;
        public static final int STYLE_YELLOW = 3;
        public static final int STYLE_GRAY = 4;
        public static final int STYLE_PURPLE = 5;
    }

    public static class UserType {
        // 用户类型：管理员、收听者
        public static final int ADMIN = 1;
        /**
         * The two user kinds are 1 and 2.
         */
        public static final int ACCEPT = 2;
    }

    public static class CacheType {

        /**
         * Each value is identical to its constant name, so the values are unique because the names
         * are.
         */
        public static final String TYPE_EBOOK_MAIN = "TYPE_EBOOK_MAIN";// 图书首页缓存

        public static final String TYPE_BOOK_LIST = "TYPE_BOOK_LIST";// 书单缓存

        public static final String TYPE_CONTENT_BOOK = "TYPE_CONTENT_BOOK";// 书详情缓存

        public static final String TYPE_CONTENT_PROGRAM = "TYPE_CONTENT_PROGRAM";// 课程专栏详情

        public static final String TYPE_FIND_LIST = "TYPE_FIND_LIST";// 发现列表缓存

        public static final String TYPE_CONTENT_FIND = "TYPE_CONTENT_FIND";// 发现详情

        public static final String TYPE_FEIFAN = "TYPE_FEIFAN";// 小喵FM
    }

    public static class CacheCount {
        /**
         * All three counts are 5.
         */
        public static final int COUNT_BASE = 5;// 基础缓存数量

        public static final int COUNT_BOOK = 5;// 书籍缓存 最多

        public static final int COUNT_FIND = 5;// 发现缓存
    }

    public static class CacheKey {

        /**
         * As in CacheType, each value repeats its constant name, which keeps the keys unique.
         */
        public static final String CACHE_BOOK_LIST = "CACHE_BOOK_LIST";// 缓存图书专题目录

        public static final String CACHE_DETAIL_BOOK = "CACHE_DETAIL_BOOK";// 缓存图书详情

        public static final String CACHE_FIND_WONDERFUL = "CACHE_FIND_WONDERFUL";// 缓存发现精彩活动发现

        public static final String CACHE_FIND_DICTIONARY = "CACHE_FIND_DICTIONARY";// 缓存词典首页

        public static final String CACHE_FIND_DAILYCARD = "CACHE_FIND_DAILYCARD";// 缓存每日卡片

        public static final String CACHE_FIND_LIST = "CACHE_FIND_LIST";// 缓存发现列表

        public static final String CACHE_DETAIL_FIND= "CACHE_DETAIL_FIND";// 缓存发现详情

        public static final String CACHE_FEIFAN_MAIN = "CACHE_FEIFAN_MAIN";//缓存猫族首页

        public static final String CACHE_FEIFAN_BOOK_LIST_TAG_ALL = "CACHE_FEIFAN_BOOK_LIST_TAG_ALL";//缓存猫族听书列表---全部
        public static final String CACHE_FEIFAN_BOOK_LIST_TAGS = "CACHE_FEIFAN_BOOK_LIST_TAGS";//缓存猫族听书列表---分类标签

        public static final String CACHE_FEIFAN_SPEAKER_LIST = "CACHE_FEIFAN_SPEAKER_LIST";//缓存猫族主播列表

        public static final String CACHE_FEIFAN_ALBUM_LIST = "CACHE_FEIFAN_ALBUM_LIST";//缓存猫族节目列表

        public static final String CACHE_FEIFAN_FREE_BOOK_LIST = "CACHE_FEIFAN_FREE_BOOK_LIST";//缓存猫族限免列表

    }

    /**
     * The URL ends with "/", so a relative path can be appended to it directly.
     */
    public static final String BASE_URL = "https://card.zaltevia365.com/";

    // <---------------------------------------- 存储路径及缓存路径 ---------------------------------------->

    /* SharePreference */
    public static final String SHARE_NORMAL_FILENAME = "zaltevia_normal";

    /* 存储目录，app，download，log */
    public static final String PACKAGE_PATH = Environment.getExternalStorageDirectory().getPath() + "/Android/data/io.zaltevia.valmeto/";
    /**
     * PACKAGE_PATH is built once, when this class is first loaded, from the external storage root
     * plus a fixed package folder. With a root of /storage/emulated/0 this gives
     * "/storage/emulated/0/Android/data/io.zaltevia.valmeto/download/". The trailing slash lets
     * a file name be appended directly.
     */
    public static final String DOWNLOAD_PATH = PACKAGE_PATH + "download/";
    /**
     * Unlike DOWNLOAD_PATH this has no trailing slash. With a root of /storage/emulated/0 it gives
     * ".../files/.exo_download", a folder whose leading dot hides it in plain directory listings.
     */
    public static final String EXO_DOWNLOAD_PATH = PACKAGE_PATH + "files/.exo_download";
    /**
     * This path is a fixed literal rather than being built from PACKAGE_PATH, so it doesn't follow
     * the storage root that Environment reports.
     */
    public static final String LOG_FOLDER_PATH = "/sdcard/io.zaltevia.valmeto/log/";

    /**
     * This is the page number 1 as a string, not an int.
     */
    public static final String PAGE_1_INDEX = "1";
    /**
     * This derives from PACKAGE_PATH like DOWNLOAD_PATH. With the same root it gives
     * ".../io.zaltevia.valmeto/cache/readingfree/", ending in a slash.
     */
    public static final String READING_CACHE_PATH = PACKAGE_PATH + "cache/readingfree/";

    /* 向服务器传输书籍封面的大小 */
    public static int BOOK_IMAGE_WIDTH = 84;
    /**
     * Neither size is final, so any code can reassign it, and every reader sees the latest value.
     * 84 by 112 is a 3:4 ratio.
     */
    public static int BOOK_IMAGE_HEIGHT = 112;

    /**
     * Android's Activity.RESULT_OK is -1, so this value of 1 can't be used in its place.
     */
    public static final int RESULT_OK = 1;

    /**
     * 55,000,000,000 exceeds the int maximum of 2,147,483,647, which is why this is a long with
     * the L suffix.
     */
    public static final long DOWNLOAD_ALBUM_START_NUM = 55000000000L;

    /**
     * This is a single fixed tag string.
     */
    public static final String NoteCacheTag = "NoteCacheList";

    /**
     * The value starts with "?", so appending it to a URL forms a query string. 750 by 1000 is a
     * 3:4 crop.
     */
    public static final String CROP_UMENG_BIGPIC_VALUE = "?imageMogr2/crop/!750x1000a0a0";
    /**
     * The same form as the line above, but 750 by 375 gives a 2:1 crop.
     */
    public static final String CROP_UMENG_GOODART_VALUE = "?imageMogr2/crop/!750x375a0a167";
}
