/*
 * Collects the string paths that name routable screens, fragments and provider implementations,
 * grouped into nested holder classes by feature area. Each path joins a private group prefix of
 * the form "/segment/" with a class-like name, so AppGroup.ACTIVITY_MAIN becomes
 * "/app/MainActivity". Every path is a constant expression, so it can be used directly as the path
 * attribute of the ARouter Route annotation, as EmptyActivity does with BaseGroup.ACTIVITY_EMPTY.
 * The address holders also carry the extra keys, request codes and result code those screens use
 * when exchanging data.
 */
package io.zaltevia.lib.basic;

/**
 * 路由路径
 */

public class RouterPath {


    /**
     * 组件模块-我的
     */
    public static class AppGroup {


        /**
         * The leading and trailing slashes make each joined path start with "/app/". ARouter takes
         * that first segment as the route group when no group is given explicitly.
         */
        private static final String GROUP_APP = "/app/";

        /**
         * This is a second prefix inside AppGroup. The three constants built from it at the end of
         * this class get a different first segment, and so a different route group, even though
         * they are declared here.
         */
        private static final String GROUP_YOUZAN = "/youzan/";

        /**
         * "/app/" + "MainActivity" yields "/app/MainActivity". As a compile-time constant it is
         * folded and inlined into every class that reads it, so after changing a value here, each
         * module that references it must be recompiled. The value must also stay a constant
         * expression (final, built only from literals and other constants), or it could no longer
         * appear as an annotation value.
         */
        public static final String ACTIVITY_MAIN = GROUP_APP + "MainActivity";

        public static final String ACTIVITY_ACCOUNT = GROUP_APP + "AccountActivity";

        public static final String ACTIVITY_LOCK_SCREEN = GROUP_APP + "LockScreenActivity";

        public static final String ACTIVITY_DOWNLOAD_MANAGER = GROUP_APP + "DownloadManagerActivity";

        public static final String ACTIVITY_APP_UPDATED = GROUP_APP + "AppUpdateActivity";

        public static final String ACTIVITY_WXPAYENTRYACTIVITY = GROUP_APP + "WXPayEntryActivity";

        public static final String ACTIVITY_ABOUT = GROUP_APP + "AboutActivity";

        public static final String ACTIVITY_HELP_CENTER = GROUP_APP + "HelpCenterActivity";

        public static final String ACTIVITY_FEEDBACK_DETAIL = GROUP_APP + "FeedbackDetailActivity";

        public static final String ACTIVITY_TOPIC_COMMENT_DETAIL = GROUP_APP + "TopicCommentDetailActivity";

        public static final String ACTIVITY_MY_GIFT = GROUP_APP + "GiftListActivity";

        public static final String ACTIVITY_MY_GIFT_INFO = GROUP_APP + "GiftInfoActivity";

        public static final String ACTIVITY_VIP = GROUP_APP + "VipActivity";

        public static final String ACTIVITY_BUT_GIFT_CARD = GROUP_APP + "BuyGiftCardActivity";

        public static final String ACTIVITY_SEND_RECORD = GROUP_APP + "SendRecordActivity";

        public static final String ACTIVITY_GIFT_CARD_UNIT_PAGE = GROUP_APP + "GiftCardUnitPageActivity";

        public static final String ACTIVITY_SEND_GIFT_CARD = GROUP_APP + "SendGiftCardActivity";

        public static final String ACTIVITY_NEW_TAGS = GROUP_APP + "NewTagsActivity";

        public static final String ACTIVITY_MY_ACCOUNT = GROUP_APP + "MyAccountActivity";

        public static final String ACTIVITY_MY_ACCOUNT_ACTIVITY_NEW = GROUP_APP + "MyAccountActivityNew";

        public static final String ACTIVITY_PLAY_HISTORY = GROUP_APP + "PlayHistoryActivity";

        public static final String ACTIVITY_MY_PURCHASED = GROUP_APP + "MyPurchasedActivity";

        public static final String ACTIVITY_LEARN_MANAGER_SATISFACTION_SURVEY = GROUP_APP + "LearnManagerSatisfactionSurveyActivity";

        public static final String ACTIVITY_USER_FOLLOW = GROUP_APP + "UserFollowActivity";

        public static final String ACTIVITY_SIGN_IN = GROUP_APP + "SignInActivity";

        public static final String ACTIVITY_SIGN_IN_ACTIVITY = GROUP_APP + "SignInActivityActivity";

        public static final String ACTIVITY_REPORT_SUBMIT = GROUP_APP + "ReportSubmitActivity";

        public static final String ACTIVITY_REPORT_SUBMIT_DIALOG = GROUP_APP + "ReportSubmitDialogActivity";

        public static final String ACTIVITY_TASK_CENTER = GROUP_APP + "TaskCenterActivity";

        public static final String ACTIVITY_POPULARIZE = GROUP_APP + "PopularizeActivity";

        public static final String ACTIVITY_POPULARIZE_HISTORY = GROUP_APP + "PopularizeHistoryActivity";

        public static final String ACTIVITY_LEARNING_MANAGER = GROUP_APP + "LearningManagerActivity";

        public static final String ACTIVITY_DISTRIBUTOR_ACTIVITIES = GROUP_APP + "DistributorActivitiesActivity";

        public static final String ACTIVITY_MY_REWARD = GROUP_APP + "MyRewardActivity";

        public static final String ACTIVITY_INVOICE_DETAIL = GROUP_APP + "InvoiceDetailActivity";

        public static final String ACTIVITY_RANKING_DETAIL = GROUP_APP + "RankingDetailActivity";

        public static final String ACTIVITY_RANKING_LIST = GROUP_APP + "RankingListActivity";

        public static final String ACTIVITY_CREDIT_GET = GROUP_APP + "CreditGetActivity";

        public static final String ACTIVITY_CREDITS_DETAILS = GROUP_APP + "CreditsDetailsActivity";

        public static final String ACTIVITY_NOTIFICATION_SETTINGS = GROUP_APP + "NotificationSettingActivity";

        public static final String ACTIVITY_SETTING_NETWORK = GROUP_APP + "SettingNetworkActivity";

        public static final String ACTIVITY_SETTINGS = GROUP_APP + "SettingsActivity";

        public static final String ACTIVITY_MEET_DATE_CHANGE_RECORD = GROUP_APP + "MeetDateChangeRecordActivity";

        public static final String ACTIVITY_CHANGE_PASSWORD = GROUP_APP + "ChangePasswordActivity";

        public static final String ACTIVITY_BINDED_MOBILE = GROUP_APP + "BindedMobileActivity";

        public static final String ACTIVITY_MY_COLLECT = GROUP_APP + "MyCollectActivity";

        public static final String ACTIVITY_MY_IDEA = GROUP_APP + "MyIdeaActivity";

        public static final String ACTIVITY_IDEA_DETAIL = GROUP_APP + "IdeaDetailActivity";

        public static final String ACTIVITY_ORDER_LIST = GROUP_APP + "OrderListActivity";

        public static final String ACTIVITY_NOTIFICATION = GROUP_APP + "NotificationActivity";

        public static final String ACTIVITY_RN_WEB = GROUP_APP + "RNWebActivity";

        public static final String ACTIVITY_RN_LEARN_CENTER = GROUP_APP + "RNLearnCenterActivity";

        public static final String ACTIVITY_HOME_PAGE = GROUP_APP + "HomePageActivity";

        public static final String ACTIVITY_COMMENT_REPLAY_NOTIFICATION = GROUP_APP + "CommentReplyNotificationActivity";

        public static final String ACTIVITY_USER_MESSAGE = GROUP_APP + "UserMessageActivity";

        public static final String ACTIVITY_OFFICIAL_NOTIFICATION = GROUP_APP + "OfficialNotificationActivity";

        public static final String ACTIVITY_WX_SERVICE_NUMBER_GUIDE_FOLLOW = GROUP_APP + "WxServiceNumberGuideFollowActivity";

        public static final String ACTIVITY_SUPER_LIKE = GROUP_APP + "SuperLikeActivity";

        public static final String ACTIVITY_THEME_BOOK_LIST = GROUP_APP + "ThemeBookListActivity";

        public static final String ACTIVITY_BOOK_LIST = GROUP_APP + "BookListActivity";

        public static final String ACTIVITY_EXCLUSIVE_BOOK_LIST = GROUP_APP + "ExclusiveBookListActivity";

        public static final String ACTIVITY_SMALL_TARGET = GROUP_APP + "SmallTargetActivity";

        public static final String ACTIVITY_SMALL_TARGET_NEW = GROUP_APP + "SmallTargetNewActivity";

        public static final String ACTIVITY_SMALL_TARGET_VERSION_4 = GROUP_APP + "SmallTargetVersion4Actvity";

        public static final String ACTIVITY_UNION_PAY_TRANSITION = GROUP_APP + "UnionPayTransitionActivity";

        public static final String ACTIVITY_CONTENT_RELATED_ARTICLE = GROUP_APP + "ContentRelatedArticleActivity";

        /**
         * Fragment paths share the "/app/" prefix with the activities above, so they fall into the
         * same route group.
         */
        public static final String FRAGMENT_SKU_BOOK = GROUP_APP + "SkuBookFragment";

        public static final String FRAGMENT_PREVIEW_IMAGE = GROUP_APP + "PreviewImgFragment";

        public static final String COMMENT_LIST_ACTIVITY = GROUP_APP + "CommentListActivity";

        /**
         * This resolves under the second prefix rather than "/app/", for example the prefix
         * followed by "YouzanActivity".
         */
        public static final String ACTIVITY_YOU_ZAN = GROUP_YOUZAN + "YouzanActivity";

        public static final String FRAGMENT_YOU_ZAN = GROUP_YOUZAN + "YouzanFragment";

        public static final String ACTIVITY_YOUZAN_TRANSITION = GROUP_YOUZAN + "YouzanTransitionActivity";
    }

    /**
     * eBook
     */
    public static class EBookGroup {

        /**
         * Each holder from here on has its own private prefix, so its paths form a separate group.
         * Two holders joining the same prefix with the same suffix would produce identical strings
         * and name one route twice.
         */
        private static final String GROUP_E_BOOK = "/ebook/";

        public static final String ACTIVITY_E_BOOK_DETAIL = GROUP_E_BOOK + "EBookDetailsActivity";

        public static final String ACTIVITY_THEME_LIBRARY_LIST = GROUP_E_BOOK + "ThemeLibraryListActivity";

        public static final String ACTIVITY_THEME_LIBRARY_DETAILS = GROUP_E_BOOK + "ThemeLibraryDetailsActivity";

        public static final String ACTIVITY_E_BOOK_SHELF = GROUP_E_BOOK + "EBookShelfActivity";

        public static final String ACTIVITY_E_BOOK_RECENT_READ = GROUP_E_BOOK + "RecentReadActivity";

        public static final String ACTIVITY_E_BOOK_LIST = GROUP_E_BOOK + "EBookListActivity";

        /**
         * The constant name and the path suffix are worded differently here, so search by the
         * string value, not the constant name, when tracing where this fragment is registered.
         */
        public static final String FRAGMENT_E_BOOK_MAIN_LIST = GROUP_E_BOOK + "SkuEBookFragment";

        public static final String ACTIVITY_FAN_DENG_PREFECTURE = GROUP_E_BOOK + "FanDengPrefectureActivity";

        public static final String ACTIVITY_E_BOOK = GROUP_E_BOOK + "EBookActivity";
    }

    public static class FindGroup {

        private static final String GROUP_FIND = "/find/";

        public static final String ACTIVITY_TOPIC_DETAIL = GROUP_FIND + "TopicDetailActivity";

        public static final String ACTIVITY_NOTE_DETAIL = GROUP_FIND + "NoteDetailActivity";

        public static final String ACTIVITY_READING_FREE_DETAIL = GROUP_FIND + "ReadingFreeDetailActivity";

        /**
         * Provider implementations use the same prefix-plus-name form as screens, so they are
         * addressed by a path string just like an activity.
         */
        public static final String CONTENT_PROVIDER_METHOND = GROUP_FIND + "FindMethodProviderImpl";

    }

    public static class MediaGroup {

        private static final String GROUP_MEDIA = "/media/";

        public static final String ACTIVITY_TIMER_SWITCH = GROUP_MEDIA + "TimerSwitchActivity";

        public static final String ACTIVITY_AUDIO_PLAYER_SPEED = GROUP_MEDIA + "AudioPlayerSpeedActivity";

    }

    /**
     * The three web screens share "/webview/" and differ only by their name suffix.
     */
    public static class WebGroup {

        private static final String GROUP_WEB_VIEW = "/webview/";

        public static final String ACTIVITY_WEB_DETAIL = GROUP_WEB_VIEW + "WebDetailActivity";

        public static final String ACTIVITY_YUE_MEI_WEB_DETAIL = GROUP_WEB_VIEW + "YuemeiWebDetailActivity";

        public static final String ACTIVITY_ELM_WEB_DETAIL = GROUP_WEB_VIEW + "ElmWebDetailActivity";
    }

    public static class BaseGroup {

        /**
         * EmptyActivity is annotated with ACTIVITY_EMPTY, so its registered path is
         * "/base/EmptyActivity".
         */
        private static final String GROUP_BASE = "/base/";

        public static final String ACTIVITY_EMPTY = GROUP_BASE + "EmptyActivity";
    }

    /**
     * 组件化
     */
    public static class ComponentsGroup {

        /**
         * Every path in this holder names a provider implementation rather than a screen, and all
         * of them sit under "/component/".
         */
        private static final String GROUP_COMPONENT = "/component/";

        public static final String CONTENT_PROVIDER_APPDATAPROVIDER = GROUP_COMPONENT + "AppDataProviderImpl";

        public static final String CONTENT_PROVIDER_APPLISTENERROVIDER = GROUP_COMPONENT + "AppListenerProviderImpl";

        public static final String CONTENT_PROVIDER_APPMETHONDPROVIDER = GROUP_COMPONENT + "AppMethondProviderImpl";

        public static final String CONTENT_PROVIDER_APPJPROVIDER = GROUP_COMPONENT + "AppJProviderImpl";
    }

    /**
     * 地址
     */
    public static final class AddressGroup {

        private static final String GROUP_ADDRESS = "/address/";

        public static final String ACTIVITY_MY_ADDRESS = GROUP_ADDRESS + "MyAddressActivity";

        public static final String ACTIVITY_EDIT_ADDRESS = GROUP_ADDRESS + "EditAddressActivity";

        /**
         * Unlike the paths, the parameter keys below are not joined with a group prefix.
         * PARAM_MODIFY_MODEL is simply "ModifyModel", and whoever writes a value and whoever reads
         * it must use the identical string.
         */
        public static final String PARAM_MODIFY_MODEL = "ModifyModel";

        public static final String PARAM_CASCADE_MODE = "cascadeMode";

        public static final String PARAM_SELECTION_MODE = "selectionMode";

        public static final String PARAM_NEED_CONFIRM = "needConfirm";

        public static final String PARAM_SOURCE = "source";

        public static final String PARAM_DEFAULT_ADDRESS_CANCELABLE = "defaultAddressCancelable";

        /**
         * 选择地址请求码
         */
        public static final int REQ_SELECTION_MODE = 1001;

        /**
         * 编辑地址请求码
         */
        public static final int REQ_MODIFY = 1002;

        /**
         * 选择地址结果键
         */
        public static final String RESULT_SELECTION_MODE = "SelectionModeResult";

    }

    /**
     * Area selection has its own holder and prefix. Its request code, 1003, continues after the
     * address codes 1001 and 1002, and the three must stay distinct so that a single result
     * handler can tell which request a reply answers.
     */
    public static final class SelectAddressGroup {

        private static final String GROUP_SELECT_ADDRESS = "/selectAddress/";

        /**
         * This resolves to "/selectAddress/SelectAreaActivity".
         */
        public static final String ACTIVITY_SELECT_AREA = GROUP_SELECT_ADDRESS + "SelectAreaActivity";

        /**
         * 选择地址请求码
         */
        public static final int REQ_SELECT_AREA = 1003;

        /**
         * 选择地址响应码
         */
        public static final int RESULT_SELECT_AREA = 2000;

        /**
         * This key is read together with the result code 2000. That code is neither Android's
         * RESULT_OK (-1) nor RESULT_CANCELED (0), so a receiver has to compare against
         * RESULT_SELECT_AREA itself rather than the standard codes.
         */
        public static final String RESULT_AREA_NAME_LIST = "AREA_NAME_LIST";

        /**
         * Only the exact string matters to the two sides of the exchange. Renaming the constant is
         * harmless, but changing "AREA_CODE_LIST" breaks readers of the old key.
         */
        public static final String RESULT_AREA_CODE_LIST = "AREA_CODE_LIST";
    }


}
