/*
 * Records in-app interactions by formatting string arguments into flat JSON-style text and handing
 * it, with a fixed event code, to the shared FDMessageHandler instance. Most methods call
 * saveCustomRecord(code, payload). savePlayAudioTimeEvent and savePlayVideoTimeEvent call
 * saveVoiceRecord, which also takes a duration and two record ids that stay outside the payload.
 * The class keeps no state of its own. The nested classes only hold string values that callers can
 * pass as arguments. A key such as "aa" means different things under different codes, so a payload
 * is read together with the code it was stored under.
 */
package io.valmeto.sdk.ubt.collect;

/**
 * 自定义事件发送帮助类.
 */
public class CustomEventSender {
    /**
     * Event codes. Every sending method below passes one of these as the first argument to the
     * handler, so the code tells which interaction a record describes. The numeric part does not
     * follow declaration order: u33 is declared between u29 and u30, and u38 before u37. Look a
     * code up by name, not by its position in this list.
     */
    private static final String OP_PLAY_CLICK = "u10";

    private static final String OP_PAUSE_CLICK = "u11";

    private static final String OP_PLAYLIST_DELETE = "u12";

    private static final String OP_PLAYLIST_TIMERSETING = "u13";

    private static final String OP_OPEN_PLAYLIST = "u15";

    private static final String OP_BANNER_CLICK = "u16";

    private static final String OP_BOOK_SINDEX_CATEGORY = "u17";

    private static final String OP_BOOK_SLIST_ORDER = "u18";

    private static final String OP_BOOKSLIST_CATEGORY = "u19";

    private static final String OP_BUYBOOK = "u20";

    private static final String OP_RECHARGE_PAY_COMPLETE = "u21";

    private static final String OP_CONTENT_POPUPCLICK = "u22";

    private static final String OP_KNOWLEDGE_SUPERMARKE_TALBUM_CLICK = "u23";

    /**
     * Lower-case names such as this one are ordinary constants like the rest.
     * saveKnowledgesupermarketListTagClickEvent sends this code, and the next constant is sent by
     * saveKnowledgeSupermarketCategoryClickEvent.
     */
    private static final String OP_knowledge_supermarket_listtag_click = "u24";

    private static final String OP_knowledge_supermarke_tcategory_click = "u25";

    private static final String OP_ALBUM_BUY_CLICK = "u26";

    private static final String OP_ALBUM_PROGRAMS_CLICK = "u27";

    private static final String OP_ALBUM_TAGS_CLICK = "u28";

    private static final String OP_CANCEL_MERGE = "u29";

    private static final String OP_AUDIO_MULTIPLEPLAY_SETTING = "u33";

    private static final String OP_CONTENT_TRIAL_PAYCOMPLETE = "u30";

    private static final String OP_CONTENT_TRIAL_LOGIN = "u31";

    private static final String OP_LOADINGAD = "u32";

    private static final String OP_CHECKIN_BUSINESS_ACTIVITY_CLICK = "u34";

    private static final String OP_CONTENT_ADDPLAYLIST_CLICK = "u35";

    private static final String OP_LANUCH_APP = "u36";

    private static final String OP_REGISTER_SUCCESS = "u38";

    private static final String OP_LOGIN_SUCCESS = "u37";

    private static final String OP_CLICK_NOTIFICATION = "u39";

    private static final String OP_CLICKCATEGORY = "u40";

    private static final String OP_CLICK_FIND = "u41";

    private static final String OP_CLICKCOMMENT = "u42";

    private static final String OP_COLLECTION = "u43";

    private static final String OP_LIKE = "u44";

    private static final String OP_CLICK_VIP = "u46";

    private static final String OP_CLICK_VIP_CANCEL = "u48";

    private static final String OP_CLICKCONTENT = "u73";

    private static final String OP_PAGESCROLLUP = "u74";

    private static final String OP_TAB_CLICK = "u75";

    private static final String OP_SUBCATEGORY = "u76";

    private static final String OP_WATCH_LAST = "u77";

    private static final String OP_NOTIFICATION_CLICK = "u78";

    private static final String OP_HISTORY_CLICK = "u79";

    private static final String OP_DOWNLOAD_CLICK = "u80";

    private static final String OP_SEARCH_CLICK = "u81";

    private static final String OP_INFO_CLICK = "u82";

    private static final String OP_HELP_CLICK = "u83";

    private static final String OP_BUIED_ALBUM_CLICK = "u84";

    private static final String OP_FDMALL_CLICK = "u85";

    private static final String OP_KNOWLEDGE_MARKET_CLICK = "u86";

    private static final String OP_INVITE_FRIEND_PAY_CLICK = "u87";

    /**
     * Public codes can be read from outside the class, for instance to pass to ClickEvent as its
     * event_id. Private codes can only be sent through the dedicated methods in this class.
     */
    public static final String OP_INVITE_FRIEND_EXPERIENCE_CLICK = "u88";

    private static final String OP_POINT_DETAILS_CLICK = "u89";

    private static final String OP_CUSTOM_EVENT = "u66";

    private static final String OP_COPY_WECHAT_NUMBER = "u67";

    /**
     * siginClickEvent also sends this code with key_from under aa. So siginClickEvent("2") and
     * ClickEvent("2", OP_SIGN_CLICK) store the same record: code u90 with payload {"aa": "2"}.
     */
    public static final String OP_SIGN_CLICK = "u90";

    public static final String OP_CUSTOMER_SERVICE_CLICK = "u91";

    public static final String OP_SETTING_CLICK = "u92";

    public static final String OP_COLLECTION_CLICK = "u93";

    public static final String OP_MYACCOUNT_CLICK = "u94";

    public static final String OP_MYMEDAL_CLICK = "u95";

    public static final String OP_ACTIVITYOUTLINE_CLICK = "u96";

    public static final String OP_HOUSEKEEPER_CLICK = "u97";

    public static final String OP_OPEN_FREE_CLICK = "u98";

    private static final String OP_BACK_TO_TOP_CLICK = "u99";

    private static final String OP_BACK_CLICK = "u100";

    private static final String OP_CATEGORY_LOAD = "u68";

    private static final String OP_CATEGORYALL = "u69";

    private static final String OP_MAIN_ENTER = "u70";

    private static final String OP_SEARCH = "u71";

    private static final String OP_SEARCH_RESULT = "u72";

    private static final String OP_FIRSTPAGE_GIFTCARD_ENTER = "u107";

    private static final String OP_GIFTCARD_RECHARGE_CLICK = "u111";

    private static final String OP_VIP_RECHARGE = "u63";

    private static final String OP_OPEN_GIFTCARD_DETAIL = "u104";

    private static final String OP_GIFTCARD_ADD = "u109";

    private static final String OP_GIFTCARD_PAY_CLICK = "u112";

    public static final String OP_GIFTCARD_TAB_CLICK = "u113";

    private static final String OP_GIFTCARD_TYPE_CLICK = "u108";

    private static final String OP_MY_GIFTCARD_ENTER = "u106";

    private static final String OP_SEND_GIFTCARD_CLICK = "u105";

    public static final String OP_GIFTCARD_BOTTOM_CLICK = "u110";

    public static final String OP_MAIN_BOTTOM_CLICK = "u123";

    public static final String OP_PLAYHIS_CONTENT_CLICK = "u124";

    private static final String OP_GIFTCARD_OPEN_WEB = "u103";

    private static final String OP_SEARCH_ALL_CLICK = "u102";

    public static final String OP_DOWNLOAD_TYPE = "u115";

    private static final String OP_DOWNLOAD = "u3";

    private static final String OP_SHARE_CLICK = "u4";

    public static final String OP_INVITEHIS_ENTER_CLICK = "u125";

    public static final String OP_MEET_ENTER_CLICK = "u126";

    public static final String OP_PLAY_COMPLETE_DIALOG = "u128";

    private static final String OP_SHARE_OPEN = "u5";

    private static final String OP_SHARE_SUCCESS = "u6";

    private static final String OP_SHARE_CLOSE = "u7";

    private static final String OP_SHARE_CANCEL = "u8";

    private static final String OP_PICSAVE = "u9";

    private static final String OP_MAKE_BACKGROUND_PICTURE = "u59";

    private static final String OP_MAKE_SENTENCE = "u60";

    private static final String OP_CLICK_RED_ENVELOPES = "u61";

    private static final String OP_RED_PACKET_SHARE = "u62";

    private static final String OP_DOUBLE_ELEVEN_READ_BOOK = "u64";

    private static final String OP_LOCATION_AUTHORIZATION_ENABLE = "u65";

    public static final String OP_CANCEL_IDEA_CLICK = "u153";

    public static final String OP_COMMIT_IDEA_CLICK = "u152";

    public static final String OP_LIKE_IDEA_CLICK = "u154";

    public static final String OP_WRITE_IDEA_CLICK = "u151";

    /**
     * Only savePlayAudioTimeEvent sends this code, and it goes through saveVoiceRecord rather than
     * saveCustomRecord. OP_PLAY_VIDEO_TIME below is the video counterpart, used by
     * savePlayVideoTimeEvent.
     */
    public static final String OP_PLAY_AUDIO_TIME = "u1";

    public static final String OP_PLAY_VIDEO_TIME = "u2";

    public static final String OP_PAY_ORDER_PAY_SUCCESS = "u145";

    public static final String OP_ALBUM_CLICK_ICON = "u146";

    /**
     * Sent by onClickAlbumListener. Like MY_BOUGHT below, it has no OP_ prefix but is an event
     * code passed to saveCustomRecord like the others.
     */
    public static final String ALBUM_CLICK_LISTEN = "u14";

    public static final String MY_BOUGHT = "u147";

    public static final String OP_BUY_BOOK = "u142";

    public static final String OP_BOOKCONTENT_ADDLIST_CLICK = "u137";

    public static final String OP_PAY_ORDER_PAY = "u143";

    public static final String OP_BIND_ACCOUNT = "u134";

    public static final String OP_UNBIND_ACCOUNT = "u136";

    public static final String OP_PLAY_COMPLETE = "u135";

    /**
     * Unlike the other event codes in this list, this value does not start with u.
     * saveContentTrialPayEvent sends it.
     */
    private static final String OP_content_trialpay = "ctp";

    public static final String OP_IDEA_ENTER_CLICK = "u148";

    public static final String OP_IDEA_LIST_MORE_REP_CLICK = "u149";

    public static final String OP_IDEA_LIST_MORE_CHOICE_CLICK = "u150";

    public static final String OP_MY_IDEA_MORE_CLICK = "u155";

    public static final String OP_MY_IDEA_MORE_DOING_CLICK = "u156";

    public static final String OP_MESSAGE_CLICK = "u158";

    public static final String OP_IDEA_SCROLL = "u159";

    public static final String OP_CONTENT_OPERATION_CLICK = "u139";

    public static final String OP_AWARD_NUM_CLICK = "u130";

    public static final String OP_FAST_FOWARD_OR_BACK = "u129";

    public static final String OP_SERVICE_PHONE_CLICK = "u132";

    public static final String OP_SAFE_ACCOUNT = "u133";

    public static final String OP_DIALOG_OUT = "u116";

    public static final String OP_RECEIVR_VIP = "u117";

    public static final String OP_LOGIN_TYPE_CLICK = "u131";

    public static final String OP_EBOOK_OPEN = "u160";

    public static final String OP_EBOOK_READ_FINISH = "u162";

    public static final String OP_EBOOK_READ_TIME = "u163";

    public static final String OP_PAGE_LOADED = "u141";

    public static final String OP_PAGE_APP = "u114";

    /**
     * 以给定事件编号记录一次点击.
     */
    public static void ClickEvent(String key_from, String event_id) {
        // Puts key_from under the single key aa. For example, ClickEvent("3", "u93") stores code
        // u93 with payload {"aa": "3"}. String.format inserts each value verbatim between the
        // quotes, so a null key_from is written as the text null, giving {"aa": "null"}.
        String format = String.format("{\"%s\": \"%s\"}", "aa", key_from);
        // The handler is fetched through getInstance() on every call, not kept in a field, so this
        // class holds no handler reference of its own. The same pattern repeats in every method
        // below.
        FDMessageHandler.getInstance().saveCustomRecord(event_id, format);
    }

    /**
     * The thirteen values become thirteen pairs in argument order, under the keys aa, am, bc, ab,
     * ac, ad, ae, bu, cd, ce, cf, ch and cg. For example, key2_id lands under am and
     * key13_sub_channel_id under cg.
     */
    public static void saveBannerClickEvent(String key1_type, String key2_id, String key3_push_token,
        String key4_content_type,
        String key5_post_title, String key6_post_url, String key7_album_url,
        String key8_album_id, String key9_open_channel, String key10_town_channel_id,
        String key11_town_venues_id,
        String key12_content_id, String key13_sub_channel_id) {
        // The format text has 26 %s slots, two per pair, and String.format fills them strictly
        // left to right. Passing fewer arguments throws MissingFormatArgumentException, and extra
        // arguments are ignored. So a new field must be added both as a key/value pair in the
        // arguments and as a pair of slots in the text.
        String format = String.format("{\"%s\": \"%s\", \"%s\": \"%s\",\"%s\": \"%s\",\"%s\": \"%s\",\"%s\":"
                + " \"%s\",\"%s\": \"%s\",\"%s\": \"%s\",\"%s\": \"%s\",\"%s\": \"%s\",\"%s\":"
                + " \"%s\",\"%s\": \"%s\",\"%s\": \"%s\",\"%s\": \"%s\"}", "aa", key1_type, "am", key2_id, "bc",
            key3_push_token, "ab", key4_content_type, "ac", key5_post_title, "ad", key6_post_url, "ae",
            key7_album_url, "bu", key8_album_id, "cd", key9_open_channel, "ce", key10_town_channel_id, "cf",
            key11_town_venues_id, "ch", key12_content_id, "cg", key13_sub_channel_id);
        FDMessageHandler.getInstance().saveCustomRecord(OP_BANNER_CLICK, format);
    }

    @Deprecated
    public static void saveBooksindexCategoryEvent(String key_category) {
        // The space before the closing brace is literal and ends up in the payload, as with the
        // other single-field formats written with " }".
        String format = String.format("{\"%s\": \"%s\" }", "an", key_category);
        FDMessageHandler.getInstance().saveCustomRecord(OP_BOOK_SINDEX_CATEGORY, format);
    }

    /**
     * The four values map to aa, an, ao and bz in argument order. saveBookslistOrderEvent("1",
     * "5", "asc", "2") produces {"aa": "1","an": "5","ao": "asc","bz": "2"} under code u18.
     */
    public static void saveBookslistOrderEvent(String key_order_type, String key_category,
        String key_order,
        String key_sort_type) {
        String format = String.format("{\"%s\": \"%s\",\"%s\": \"%s\",\"%s\": \"%s\",\"%s\": \"%s\"}", "aa",
            key_order_type, "an", key_category, "ao", key_order, "bz", key_sort_type);
        FDMessageHandler.getInstance().saveCustomRecord(OP_BOOK_SLIST_ORDER, format);
    }

    /**
     * Same payload shape as saveBooksindexCategoryEvent, with the category under an, but a
     * different code (u19). The two events can only be told apart by code.
     */
    public static void saveBookslistCategoryEvent(String key_category) {
        String format = String.format("{\"%s\": \"%s\" }", "an", key_category);
        FDMessageHandler.getInstance().saveCustomRecord(OP_BOOKSLIST_CATEGORY, format);
    }

    /**
     * The book id goes under ab with code u20. onClickBuyBook further down records a six-field
     * purchase event under the separate code u142.
     */
    public static void saveBuyBookEvent(String key_book_id) {
        String format = String.format("{\"%s\": \"%s\" }", "ab", key_book_id);
        FDMessageHandler.getInstance().saveCustomRecord(OP_BUYBOOK, format);
    }

    /**
     * The amount arrives as a string and is copied as text under ap. No number parsing or rounding
     * happens here, so its format is whatever the caller passed.
     */
    public static void saveRechargePayCompleteEvent(String key_amount) {
        String format = String.format("{\"%s\": \"%s\" }", "ap", key_amount);
        FDMessageHandler.getInstance().saveCustomRecord(OP_RECHARGE_PAY_COMPLETE, format);
    }

    /**
     * The window title goes under aq and the click id under ar, keys that only this method uses in
     * this class.
     */
    public static void saveContentPopupClickEvent(String key_window_title, String key_click_id) {
        String format = String.format("{\"%s\": \"%s\", \"%s\": \"%s\"}", "aq", key_window_title, "ar",
            key_click_id);
        FDMessageHandler.getInstance().saveCustomRecord(OP_CONTENT_POPUPCLICK, format);
    }

    /**
     * The album id goes under ae and the click id under aa. The first argument is not the one
     * written under aa here.
     */
    public static void saveKnowledgeSupermarketAlbumClickEvent(String key_album_id, String key_click_id) {
        String format = String.format("{\"%s\": \"%s\", \"%s\": \"%s\"}", "ae", key_album_id, "aa",
            key_click_id);
        FDMessageHandler.getInstance().saveCustomRecord(OP_KNOWLEDGE_SUPERMARKE_TALBUM_CLICK, format);
    }

    /**
     * This method and saveKnowledgeSupermarketCategoryClickEvent build the same one-field payload
     * with the value under an. Only the code, u24 or u25, separates a tag click from a category
     * click.
     */
    public static void saveKnowledgesupermarketListTagClickEvent(String key_tag_name) {
        String format = String.format("{\"%s\": \"%s\" }", "an", key_tag_name);
        FDMessageHandler.getInstance().saveCustomRecord(OP_knowledge_supermarket_listtag_click, format);
    }

    public static void saveKnowledgeSupermarketCategoryClickEvent(String key_category) {
        String format = String.format("{\"%s\": \"%s\" }", "an", key_category);
        FDMessageHandler.getInstance().saveCustomRecord(OP_knowledge_supermarke_tcategory_click, format);
    }

    /**
     * The six values map to aa, ca, cb, cc, bt and bp in argument order. They are stored under
     * OP_SEARCH (u71), which is distinct from the u81 that searchClickEvent sends.
     */
    public static void saveSearchEvent(String key_entrance, String key_switch_source, String key_play_type,
        String key_input_key, String key_button_id, String key_page_id) {
        String format = String.format("{\"%s\": \"%s\", \"%s\": \"%s\", \"%s\": \"%s\", \"%s\": \"%s\","
                + " \"%s\": \"%s\", \"%s\": \"%s\"}", "aa", key_entrance, "ca", key_switch_source, "cb",
            key_play_type, "cc", key_input_key, "bt", key_button_id, "bp", key_page_id);
        FDMessageHandler.getInstance().saveCustomRecord(OP_SEARCH, format);
    }

    /**
     * The parameter names do not match the keys. key_al goes under ab, key_ch under ac, key_cg
     * under ad, key_bt under ae, key_bp under bu, key_an under an and key_br under bp. Match
     * values by position, not by name.
     */
    public static void saveSearchResultClickEvent(String key_search_content, String key_al, String key_ch,
        String key_cg, String key_bt, String key_bp, String key_an, String key_br) {
        String format = String.format("{\"%s\": \"%s\", \"%s\": \"%s\",\"%s\": \"%s\",\"%s\": \"%s\",\"%s\":"
                + " \"%s\",\"%s\": \"%s\",\"%s\": \"%s\",\"%s\": \"%s\"}", "aa", key_search_content, "ab",
            key_al, "ac", key_ch, "ad", key_cg, "ae", key_bt, "bu", key_bp, "an", key_an, "bp", key_br);
        FDMessageHandler.getInstance().saveCustomRecord(OP_SEARCH_RESULT, format);
    }

    /**
     * A single result value under aa, with code u70.
     */
    public static void saveMainEnterEvent(String key_result) {
        String format = String.format("{\"%s\": \"%s\" }", "aa", key_result);
        FDMessageHandler.getInstance().saveCustomRecord(OP_MAIN_ENTER, format);
    }

    /**
     * The page id is written under an and the category under aa, the same key use as
     * saveCategoryAllEvent.
     */
    public static void saveCategoryLoadEvent(String key_page_id, String key_catrgory) {
        String format = String.format("{\"%s\": \"%s\" , \"%s\": \"%s\"}", "an", key_page_id, "aa",
            key_catrgory);
        FDMessageHandler.getInstance().saveCustomRecord(OP_CATEGORY_LOAD, format);
    }

    /**
     * The arguments arrive as (category, page), but the payload lists the page first.
     * saveCategoryAllEvent("7", "p1") produces {"an": "p1", "aa": "7"} under code u69.
     */
    public static void saveCategoryAllEvent(String key_categoryID, String key_page_id) {
        String format = String.format("{\"%s\": \"%s\", \"%s\": \"%s\"}", "an", key_page_id, "aa",
            key_categoryID);
        FDMessageHandler.getInstance().saveCustomRecord(OP_CATEGORYALL, format);
    }

    /**
     * Product id, price, pay channel and page id go under aa, ab, ac and bu. The price is text
     * copied as given, with no conversion.
     */
    public static void saveVipRechargeEvent(String key_productId, String key_productPrice,
        String key_pay_channel, String key_page_id) {
        String format = String.format("{\"%s\": \"%s\", \"%s\": \"%s\",\"%s\": \"%s\",\"%s\": \"%s\"}", "aa",
            key_productId, "ab", key_productPrice, "ac", key_pay_channel, "bu", key_page_id);
        FDMessageHandler.getInstance().saveCustomRecord(OP_VIP_RECHARGE, format);
    }

    /**
     * Records u65 with only the page id, under aa.
     */
    public static void saveLocationAuthorizationEnableEvent(String key_page_id) {
        String format = String.format("{\"%s\": \"%s\" }", "aa", key_page_id);
        FDMessageHandler.getInstance().saveCustomRecord(OP_LOCATION_AUTHORIZATION_ENABLE, format);
    }

    /**
     * The uri goes under bn, and the record is stored with code u66 held by OP_CUSTOM_EVENT.
     */
    public static void saveCustomEvent(String key_uri) {
        String format = String.format("{\"%s\": \"%s\" }", "bn", key_uri);
        FDMessageHandler.getInstance().saveCustomRecord(OP_CUSTOM_EVENT, format);
    }

    /**
     * The album id goes under ae and the content id under ad. saveAlbumTagsClickEvent and
     * saveAlbumbuyClickEvent below also put the album id under ae.
     */
    public static void saveAlbumProgramsClickEvent(String key_album_id, String key_content_id) {
        String format = String.format("{\"%s\": \"%s\", \"%s\": \"%s\"}", "ae", key_album_id, "ad",
            key_content_id);
        FDMessageHandler.getInstance().saveCustomRecord(OP_ALBUM_PROGRAMS_CLICK, format);
    }

    public static void saveAlbumTagsClickEvent(String key_album_id) {
        String format = String.format("{\"%s\": \"%s\" }", "ae", key_album_id);
        FDMessageHandler.getInstance().saveCustomRecord(OP_ALBUM_TAGS_CLICK, format);
    }

    /**
     * The buy type goes under aa next to the album id under ae, with code u26.
     */
    public static void saveAlbumbuyClickEvent(String key_album_id, String key_album_buy_type) {
        String format = String.format("{\"%s\": \"%s\", \"%s\": \"%s\"}", "ae", key_album_id, "aa",
            key_album_buy_type);
        FDMessageHandler.getInstance().saveCustomRecord(OP_ALBUM_BUY_CLICK, format);
    }

    /**
     * The four values go under at, au, av and aw in argument order. bindAccountEvent also uses av,
     * for its account number, under a different code.
     */
    public static void saveLoadingadEvent(String key_situation, String key_bookId, String key_openType,
        String key_tip) {
        String format = String.format("{\"%s\": \"%s\", \"%s\": \"%s\",\"%s\": \"%s\",\"%s\": \"%s\"}",
            "at", key_situation, "au", key_bookId, "av", key_openType, "aw", key_tip);
        FDMessageHandler.getInstance().saveCustomRecord(OP_LOADINGAD, format);
    }

    /**
     * The choice goes under al, the same key savePlaylistTimersetingEvent uses for its choice
     * value.
     */
    public static void saveAudioMultiplePlaySettingEvent(String key_choice) {
        String format = String.format("{\"%s\": \"%s\" }", "al", key_choice);
        FDMessageHandler.getInstance().saveCustomRecord(OP_AUDIO_MULTIPLEPLAY_SETTING, format);
    }

    /**
     * The situation is the only field, under ay, with code u34.
     */
    public static void saveCheckinBusinessActivityClickEvent(String key_situation) {
        String format = String.format("{\"%s\": \"%s\" }", "ay", key_situation);
        FDMessageHandler.getInstance().saveCustomRecord(OP_CHECKIN_BUSINESS_ACTIVITY_CLICK, format);
    }

    /**
     * The click type goes under aa, the situation under ac and the album id under ab. In the text
     * ac comes before ab, so readers should look fields up by key, not by position.
     */
    public static void saveContentAddPlaylistClickEvent(String key_click_type, String key_situation,
        String key_albumId) {
        String format = String.format("{\"%s\": \"%s\", \"%s\": \"%s\",\"%s\": \"%s\"}", "aa", key_click_type,
            "ac", key_situation, "ab", key_albumId);
        FDMessageHandler.getInstance().saveCustomRecord(OP_CONTENT_ADDPLAYLIST_CLICK, format);
    }

    /**
     * The payload carries no fields, so only the code u36 identifies the record.
     * saveRegisterSuccessEvent, saveClickVipCancelEvent, saveClickDoubleElevenReadBookEvent and
     * saveContentTrialPayCompleteEvent build their payload the same way.
     */
    public static void saveLanuchAppEvent() {
        String format = String.format("%s", "");
        FDMessageHandler.getInstance().saveCustomRecord(OP_LANUCH_APP, format);
    }

    public static void saveRegisterSuccessEvent() {
        String format = String.format("%s", "");
        FDMessageHandler.getInstance().saveCustomRecord(OP_REGISTER_SUCCESS, format);
    }

    /**
     * The user id goes under ba with code u37. The register-success code, u38, is the one declared
     * just above it.
     */
    public static void saveLoginSuccessEvent(String key_user_id) {
        String format = String.format("{\"%s\": \"%s\"}", "ba", key_user_id);
        FDMessageHandler.getInstance().saveCustomRecord(OP_LOGIN_SUCCESS, format);
    }

    /**
     * The situation goes under bd and the content id under aa, with code u39.
     */
    public static void saveClickNotificationEvent(String key_situation, String key_content_id) {
        String format = String.format("{\"%s\": \"%s\", \"%s\": \"%s\"}", "bd", key_situation, "aa",
            key_content_id);
        FDMessageHandler.getInstance().saveCustomRecord(OP_CLICK_NOTIFICATION, format);
    }

    /**
     * The button id goes under aa and the category under an, with code u40.
     */
    public static void saveClickCategoryEvent(String key_button_id, String key_category) {
        String format = String.format("{\"%s\": \"%s\", \"%s\": \"%s\"}", "aa", key_button_id, "an",
            key_category);
        FDMessageHandler.getInstance().saveCustomRecord(OP_CLICKCATEGORY, format);
    }

    /**
     * Comment, collection, like and complete-play events share one six-field layout. The first
     * value goes under aa, then content id under ab, content type under ac, book id under ad,
     * album id under ae and button id under bu. Only the code differs: u42, u43, u44 or u135.
     */
    public static void saveClickCommentEvent(String key_commentcontent, String key_content_id,
        String key_content_type, String key_book_id, String key_album_id, String key_button_id) {
        String format = String.format("{\"%s\": \"%s\", \"%s\": \"%s\",\"%s\": \"%s\",\"%s\": \"%s\",\"%s\":"
                + " \"%s\",\"%s\": \"%s\"}", "aa", key_commentcontent, "ab", key_content_id, "ac",
            key_content_type, "ad", key_book_id, "ae", key_album_id, "bu", key_button_id);
        FDMessageHandler.getInstance().saveCustomRecord(OP_CLICKCOMMENT, format);
    }

    public static void saveCollectionEvent(String key_collect_type, String key_content_id,
        String key_content_type, String key_book_id, String key_album_id, String key_button_id) {
        String format = String.format("{\"%s\": \"%s\", \"%s\": \"%s\",\"%s\": \"%s\",\"%s\": \"%s\",\"%s\":"
                + " \"%s\",\"%s\": \"%s\"}", "aa", key_collect_type, "ab", key_content_id, "ac",
            key_content_type, "ad", key_book_id, "ae", key_album_id, "bu", key_button_id);
        FDMessageHandler.getInstance().saveCustomRecord(OP_COLLECTION, format);
    }

    public static void saveLikeEvent(String key_like_type, String key_content_id, String key_content_type,
        String key_book_id, String key_album_id, String key_button_id) {
        String format = String.format("{\"%s\": \"%s\", \"%s\": \"%s\",\"%s\": \"%s\",\"%s\": \"%s\",\"%s\":"
                + " \"%s\",\"%s\": \"%s\"}", "aa", key_like_type, "ab", key_content_id, "ac",
            key_content_type, "ad", key_book_id, "ae", key_album_id, "bu", key_button_id);
        FDMessageHandler.getInstance().saveCustomRecord(OP_LIKE, format);
    }

    /**
     * Five fields: result under aa, product id under ab, price under ac, user id under ba and
     * button id under bu, with code u46.
     */
    public static void saveClickVipEvent(String key_result, String key_productId, String key_productPrice,
        String key_user_id, String key_button_id) {
        String format = String.format("{\"%s\": \"%s\", \"%s\": \"%s\",\"%s\": \"%s\",\"%s\": \"%s\",\"%s\":"
                + " \"%s\"}", "aa", key_result, "ab", key_productId, "ac", key_productPrice, "ba",
            key_user_id, "bu", key_button_id);
        FDMessageHandler.getInstance().saveCustomRecord(OP_CLICK_VIP, format);
    }

    public static void saveClickVipCancelEvent() {
        String format = String.format("%s", "");
        FDMessageHandler.getInstance().saveCustomRecord(OP_CLICK_VIP_CANCEL, format);
    }

    /**
     * The result goes under aa and the page id under bp, recorded as u75.
     */
    public static void saveTopTabClickEvent(String key_result, String key_page_id) {
        String format = String.format("{\"%s\": \"%s\" , \"%s\": \"%s\"}", "aa", key_result, "bp", key_page_id);
        FDMessageHandler.getInstance().saveCustomRecord(OP_TAB_CLICK, format);
    }

    /**
     * The ten values go under aa, bq, an, bo, ab, ac, ad, ae, br and bu. Here ab holds the book id
     * and ac the album id, while the comment/like layout uses ab and ac for content id and type. A
     * key's meaning therefore depends on the code it is stored with.
     */
    public static void saveClickContentEvent(String key_result, String key_data, String key_type1,
        String key_type2, String key_book_id, String key_album_id, String key_content_id,
        String key_channel_id, String key_page_id, String key_button_id) {
        String format =
            String.format("{\"%s\": \"%s\", \"%s\": \"%s\",\"%s\": \"%s\",\"%s\": \"%s\",\"%s\": \"%s\",\"%s\":"
                    + " \"%s\",\"%s\": \"%s\",\"%s\": \"%s\",\"%s\": \"%s\",\"%s\": \"%s\"}", "aa",
                key_result, "bq", key_data, "an", key_type1, "bo", key_type2, "ab", key_book_id, "ac",
                key_album_id, "ad", key_content_id, "ae", key_channel_id, "br", key_page_id, "bu",
                key_button_id);
        FDMessageHandler.getInstance().saveCustomRecord(OP_CLICKCONTENT, format);
    }

    /**
     * The result goes under aa, the category under an and the page id under br, with code u76.
     */
    public static void clickSubCategory(String key_result, String key_category, String key_page_id) {
        String format = String.format("{\"%s\": \"%s\" ,\"%s\": \"%s\",\"%s\": \"%s\"}", "aa", key_result, "an",
            key_category, "br", key_page_id);
        FDMessageHandler.getInstance().saveCustomRecord(OP_SUBCATEGORY, format);
    }

    /**
     * Stores code u74, held by OP_PAGESCROLLUP. The result goes under aa and the page id under bo.
     */
    public static void saveScrollToBottomEvent(String key_result, String key_page_id) {
        String format = String.format("{\"%s\": \"%s\" , \"%s\": \"%s\"}", "aa", key_result, "bo", key_page_id);
        FDMessageHandler.getInstance().saveCustomRecord(OP_PAGESCROLLUP, format);
    }

    /**
     * Play and pause clicks share a seven-field layout: aa, ab, ac, ad, ae, then user id under ba
     * and button id under bu. They differ only in code, u10 for play and u11 for pause.
     */
    public static void savePlayclickEvent(String key_result, String key_content_id, String key_content_type,
        String key_book_id, String key_album_id, String key_user_id, String key_button_id) {
        String format = String.format("{\"%s\": \"%s\", \"%s\": \"%s\", \"%s\": \"%s\", \"%s\": \"%s\","
                + " \"%s\": \"%s\", \"%s\": \"%s\", \"%s\": \"%s\"}", "aa", key_result, "ab",
            key_content_id, "ac", key_content_type, "ad", key_book_id, "ae", key_album_id, "ba", key_user_id,
            "bu", key_button_id);
        FDMessageHandler.getInstance().saveCustomRecord(OP_PLAY_CLICK, format);
    }

    public static void savePauseclickEvent(String key_result, String key_content_id, String key_content_type,
        String key_book_id, String key_album_id, String key_user_id, String key_button_id) {
        String format = String.format("{\"%s\": \"%s\", \"%s\": \"%s\", \"%s\": \"%s\", \"%s\": \"%s\","
                + " \"%s\": \"%s\", \"%s\": \"%s\", \"%s\": \"%s\"}", "aa", key_result, "ab",
            key_content_id, "ac", key_content_type, "ad", key_book_id, "ae", key_album_id, "ba", key_user_id,
            "bu", key_button_id);
        FDMessageHandler.getInstance().saveCustomRecord(OP_PAUSE_CLICK, format);
    }

    /**
     * The one-argument methods from here down to backToTopClickEvent write key_from under aa,
     * except searchRecommendClickEvent, which uses br. Each of the aa methods stores the same
     * record as ClickEvent(key_from, its code) would.
     */
    public static void notificationClickEvent(String key_from) {
        String format = String.format("{\"%s\": \"%s\"}", "aa", key_from);
        FDMessageHandler.getInstance().saveCustomRecord(OP_NOTIFICATION_CLICK, format);
    }

    public static void siginClickEvent(String key_from) {
        String format = String.format("{\"%s\": \"%s\"}", "aa", key_from);
        FDMessageHandler.getInstance().saveCustomRecord(OP_SIGN_CLICK, format);
    }

    public static void historyClickEvent(String key_from) {
        String format = String.format("{\"%s\": \"%s\"}", "aa", key_from);
        FDMessageHandler.getInstance().saveCustomRecord(OP_HISTORY_CLICK, format);
    }

    public static void downloadClickEvent(String key_from) {
        String format = String.format("{\"%s\": \"%s\"}", "aa", key_from);
        FDMessageHandler.getInstance().saveCustomRecord(OP_DOWNLOAD_CLICK, format);
    }

    public static void searchClickEvent(String key_from) {
        String format = String.format("{\"%s\": \"%s\"}", "aa", key_from);
        FDMessageHandler.getInstance().saveCustomRecord(OP_SEARCH_CLICK, format);
    }

    /**
     * The value goes under br, and the record uses code u77 held by OP_WATCH_LAST.
     */
    public static void searchRecommendClickEvent(String key_from) {
        String format = String.format("{\"%s\": \"%s\"}", "br", key_from);
        FDMessageHandler.getInstance().saveCustomRecord(OP_WATCH_LAST, format);
    }

    /**
     * Two fields, the source under aa and the button id under bu, with code u102.
     */
    public static void searchAllClickEvent(String key_from, String key_button_id) {
        String format = String.format("{\"%s\": \"%s\",\"%s\": \"%s\"}", "aa", key_from, "bu", key_button_id);
        FDMessageHandler.getInstance().saveCustomRecord(OP_SEARCH_ALL_CLICK, format);
    }

    public static void userInfoClickEvent(String key_from) {
        String format = String.format("{\"%s\": \"%s\"}", "aa", key_from);
        FDMessageHandler.getInstance().saveCustomRecord(OP_INFO_CLICK, format);
    }

    public static void myHelpCenterClickEvent(String key_from) {
        String format = String.format("{\"%s\": \"%s\"}", "aa", key_from);
        FDMessageHandler.getInstance().saveCustomRecord(OP_HELP_CLICK, format);
    }

    public static void myPurchasedClickEvent(String key_from) {
        String format = String.format("{\"%s\": \"%s\"}", "aa", key_from);
        FDMessageHandler.getInstance().saveCustomRecord(OP_BUIED_ALBUM_CLICK, format);
    }

    /**
     * Records u85, the code held by OP_FDMALL_CLICK.
     */
    public static void youzanClickEvent(String key_from) {
        String format = String.format("{\"%s\": \"%s\"}", "aa", key_from);
        FDMessageHandler.getInstance().saveCustomRecord(OP_FDMALL_CLICK, format);
    }

    public static void marketClickEvent(String key_from) {
        String format = String.format("{\"%s\": \"%s\"}", "aa", key_from);
        FDMessageHandler.getInstance().saveCustomRecord(OP_KNOWLEDGE_MARKET_CLICK, format);
    }

    public static void inviteFriendClickEvent(String key_from) {
        String format = String.format("{\"%s\": \"%s\"}", "aa", key_from);
        FDMessageHandler.getInstance().saveCustomRecord(OP_INVITE_FRIEND_PAY_CLICK, format);
    }

    public static void pointClickEvent(String key_from) {
        String format = String.format("{\"%s\": \"%s\"}", "aa", key_from);
        FDMessageHandler.getInstance().saveCustomRecord(OP_POINT_DETAILS_CLICK, format);
    }

    public static void backClickEvent(String key_from) {
        String format = String.format("{\"%s\": \"%s\"}", "aa", key_from);
        FDMessageHandler.getInstance().saveCustomRecord(OP_BACK_CLICK, format);
    }

    public static void backToTopClickEvent(String key_from) {
        String format = String.format("{\"%s\": \"%s\"}", "aa", key_from);
        FDMessageHandler.getInstance().saveCustomRecord(OP_BACK_TO_TOP_CLICK, format);
    }

    /**
     * The value goes under bm. saveCopyWechatNumberEvent uses the same key and one-field shape,
     * but code u67.
     */
    public static void openFreeClickEvent(String key_open) {
        String format = String.format("{\"%s\": \"%s\"}", "bm", key_open);
        FDMessageHandler.getInstance().saveCustomRecord(OP_OPEN_FREE_CLICK, format);
    }

    /**
     * Nine values, with the user id under bu and the button id under ba. This is the reverse of
     * savePlayclickEvent, where the user id is under ba and the button id under bu. The type
     * values go under an and br.
     */
    public static void findClickEvent(String key_result, String key_content_id, String key_content_type,
        String key_book_id, String key_album_id, String key_user_id, String key_type1,
        String key_type2,
        String key_button_id) {
        String format = String.format("{\"%s\": \"%s\", \"%s\": \"%s\", \"%s\": \"%s\", \"%s\": \"%s\","
                + " \"%s\": \"%s\", \"%s\": \"%s\", \"%s\": \"%s\", \"%s\": \"%s\", \"%s\": \"%s\"}", "aa",
            key_result, "ab", key_content_id, "ac", key_content_type, "ad", key_book_id, "ae", key_album_id,
            "bu", key_user_id, "an", key_type1, "br", key_type2, "ba", key_button_id);
        FDMessageHandler.getInstance().saveCustomRecord(CustomEventSender.OP_CLICK_FIND, format);
    }

    public static void saveCopyWechatNumberEvent(String key_open) {
        String format = String.format("{\"%s\": \"%s\" }", "bm", key_open);
        FDMessageHandler.getInstance().saveCustomRecord(OP_COPY_WECHAT_NUMBER, format);
    }

    /**
     * Declared without static, but its fields are compile-time constants. They are read as
     * CustomEventSender.CopyWechatNumberOpenType.OPEN_0 without any enclosing instance. The other
     * non-static holders below work the same way.
     */
    public class CopyWechatNumberOpenType {
        public static final String OPEN_0 = "0";

        public static final String CANCEL_1 = "1";
    }

    public static void saveClickDoubleElevenReadBookEvent() {
        String format = String.format("%s", "");
        FDMessageHandler.getInstance().saveCustomRecord(OP_DOUBLE_ELEVEN_READ_BOOK, format);
    }

    /**
     * The exchange code goes under aa, with code u61.
     */
    public static void saveClickRedEnvelopesEvent(String key_exchange_code) {
        String format = String.format("{\"%s\": \"%s\" }", "aa", key_exchange_code);
        FDMessageHandler.getInstance().saveCustomRecord(OP_CLICK_RED_ENVELOPES, format);
    }

    public class RedEnvelopesType {
        public static final String TYPE_OPEN_VIP = "1";

        public static final String TYPE_DOUBLE_ELEVEN_MAIN_VENUE = "2";
    }

    /**
     * The picture name goes under bj and the round under bk. saveMakeBackgroundPictureEvent also
     * puts the round under bk but uses bi for its source picture name.
     */
    public static void saveMakeSentenceEvent(String key_record_pic_name, String key_round) {
        String format = String.format("{\"%s\": \"%s\", \"%s\": \"%s\"}", "bj", key_record_pic_name,
            "bk", key_round);
        FDMessageHandler.getInstance().saveCustomRecord(OP_MAKE_SENTENCE, format);
    }

    public static void saveMakeBackgroundPictureEvent(String key_source_pic_name, String key_round) {
        String format = String.format("{\"%s\": \"%s\", \"%s\": \"%s\"}", "bi", key_source_pic_name,
            "bk", key_round);
        FDMessageHandler.getInstance().saveCustomRecord(OP_MAKE_BACKGROUND_PICTURE, format);
    }

    /**
     * Values run from 1 to 4. VipRechargeType below defines only the entries valued 1 and 3, under
     * the same names as here.
     */
    public class ClickVipType {
        public static final String TYPE_MINE = "1";

        public static final String TYPE_FRAGMENT = "2";

        public static final String TYPE_DOUBLE_ELEVEN_MAIN_VENUE = "3";

        public static final String TYPE_BOOK_REFF = "4";
    }

    public class VipRechargeType {
        public static final String TYPE_MINE = "1";

        public static final String TYPE_DOUBLE_ELEVEN_MAIN_VENUE = "3";
    }

    /**
     * FIND is 2 and READ is 1, declared in that order, so compare these by value, not by
     * declaration position.
     */
    public class BookslistOrderType {
        public static final String FIND = "2";

        public static final String READ = "1";
    }

    /**
     * ALLOWED is 0 and UNALLOWED is 1, so zero is the first value here rather than one.
     */
    public class AuthorAllowedType {
        public static final String ALLOWED = "0";

        public static final String UNALLOWED = "1";
    }

    public class CustomEventType {

        /**
         * 作者弹窗入口.
         */
        public static final String T_AUTHOR_DIALOG_1 = "1";

        /**
         * 专属推荐弹窗入口.
         */
        public static final String T_LENGER_MANAGER_DIALOG_2 = "2";
        /**
         * 专属推荐弹窗专属推荐列表点击.
         */
        public static final String T_LENGER_MANAGER_DIALOG_CLICK_3 = "3";
        /**
         * 专属推荐专属推荐点击推荐点击（推荐语界面）.
         */
        public static final String T_LENGER_MANAGER_DIALOG_ADD_CLICK_4 = "4";
        /**
         * 播放精选.
         */
        public static final String T_CUSTOM_EVENT_PLAY_CLICK_5 = "5";
        /**
         * 播放每日推荐.
         */
        public static final String T_CUSTOM_EVENT_PLAY_CLICK_6 = "6";
        /**
         * 播放（分享）朗读.
         */
        public static final String T_CUSTOM_EVENT_PLAY_CLICK_7 = "7";
        /**
         * 播放（分享）听说.
         */
        public static final String T_CUSTOM_EVENT_PLAY_CLICK_8 = "8";
        /**
         * 每日推荐-每日推荐点击.
         */
        public static final String T_DAILY_RECOMMEND_PLAY_CLICK_9 = "9";
        /**
         * 播放章节（主体内容）点击.
         */
        public static final String T_CUSTOM_EVENT_PLAY_CLICK_10 = "10";
        /**
         * 播放章节（分享内容）点击.
         */
        public static final String T_CUSTOM_EVENT_PLAY_CLICK_11 = "11";
        /**
         * 播放章节（分享院线）点击.
         */
        public static final String T_CUSTOM_EVENT_PLAY_CLICK_12 = "12";
        /**
         * 播放章节系列title点击.
         */
        public static final String T_CUSTOM_EVENT_PLAY_CLICK_17 = "17";
        /**
         * 播放章节 - 精选章节.
         */
        public static final String T_CUSTOM_EVENT_PLAY_CLICK_18 = "18";
        /**
         * 播放章节 - 更多音频/系列剧.
         */
        public static final String T_CUSTOM_EVENT_PLAY_CLICK_19 = "19";
        /**
         * 播放章节 - 相关推荐.
         */
        public static final String T_CUSTOM_EVENT_PLAY_CLICK_20 = "20";
        /**
         * 播放章节-下个音频.
         */
        public static final String T_CUSTOM_EVENT_PLAY_CLICK_23 = "23";
        /**
         * 播放章节-上个音频.
         */
        public static final String T_CUSTOM_EVENT_PLAY_CLICK_24 = "24";
        /**
         * 播放章节-界面播放.
         */
        public static final String T_CUSTOM_EVENT_PLAY_CLICK_25 = "25";
        /**
         * 播放章节-下次播放.
         */
        public static final String T_CUSTOM_EVENT_PLAY_CLICK_26 = "26";
        /**
         * 播放章节-列表循环.
         */
        public static final String T_CUSTOM_EVENT_PLAY_CLICK_27 = "27";
        /**
         * 播放章节-完全无看点..保存图片.
         */
        public static final String T_CUSTOM_EVENT_PLAY_CLICK_28 = "28";
        /**
         * 播放章节-完全无看点..去书城逛逛.
         */
        public static final String T_CUSTOM_EVENT_PLAY_CLICK_29 = "29";
        /**
         * 播放章节-未读完加入收藏.
         */
        public static final String T_CUSTOM_EVENT_PLAY_CLICK_30 = "30";
        /**
         * 播放章节-未读完分享.
         */
        public static final String T_CUSTOM_EVENT_PLAY_CLICK_31 = "31";
        /**
         * 播放章节-未读完去书城逛逛.
         */
        public static final String T_CUSTOM_EVENT_PLAY_CLICK_32 = "32";
        /**
         * 播放章节-稍后加入播放列表.
         */
        public static final String T_CUSTOM_EVENT_PLAY_CLICK_33 = "33";
        /**
         * ListView 倍速播放播放开关.
         */
        public static final String T_CUSTOM_EVENT_PLAY_CLICK_34 = "34";
        /** 播放章节-播放定时.*/
        public static final String T_CUSTOM_EVENT_PLAY_CLICK_35 = "35";
        /**
         * 播放章节-倍速播放开关.
         */
        public static final String T_CUSTOM_EVENT_PLAY_CLICK_36 = "36";

    }

    /**
     * Seven values under aa, an, ab, ac, ad, ae and bu, in argument order. The play position is
     * text under ae. For example, a position of 3500 is written as "3500".
     */
    public static void saveHistoryClickEvent(String type, String source, String bookID, String albumID,
        String programID, String playPosition, String play_source) {
        String format = String.format(
            "{\"%s\": \"%s\", \"%s\": \"%s\",\"%s\": \"%s\"," + "\"%s\": \"%s\",\"%s\": \"%s\",\"%s\": "
                + "\"%s\",\"%s\": \"%s\"}",
            "aa", type, "an", source, "ab", bookID, "ac", albumID, "ad", programID, "ae", playPosition,
            "bu", play_source);
        // Recorded under OP_PLAYHIS_CONTENT_CLICK (u124), not under the u79 that historyClickEvent
        // uses.
        FDMessageHandler.getInstance().saveCustomRecord(OP_PLAYHIS_CONTENT_CLICK, format);
    }

    /**
     * 播放记录点击.
     */
    public class HisType {
        /**
         * 章节播放记录点击.
         */
        public static final String TYPE_BOOK = "1";
        /**
         * 知识播放记录点击.
         */
        public static final String TYPE_KNOWLEDGE = "2";
        /**
         * 发现播放记录点击.
         */
        public static final String TYPE_FIND = "3";

    }

    /**
     * This overload and closeDialog(String, String) further down both record code u62. The
     * one-argument form writes only aa, while the two-argument form adds the album id under ba.
     * Records under u62 can therefore have either shape.
     */
    public static void closeDialog(String source) {
        String format = String.format("{\"%s\": \"%s\" }", "aa", source);
        FDMessageHandler.getInstance().saveCustomRecord(OP_RED_PACKET_SHARE, format);
    }

    /**
     * Sends MY_BOUGHT (u147) with buyFrom under aa. MyBought below holds the values 1 and 2.
     */
    public static void onClickMyBought(String buyFrom) {
        String format = String.format("{\"%s\": \"%s\"}", "aa", buyFrom);
        FDMessageHandler.getInstance().saveCustomRecord(MY_BOUGHT, format);
    }

    public static class MyBought {
        public static final String BUY_BOOK = "1";
        public static final String BUY_MARGET = "2";
    }

    /**
     * The six values go under aa, ab, ac, ad, ae and bu in argument order, with code u142, which
     * is separate from saveBuyBookEvent's u20.
     */
    public static void onClickBuyBook(String event, String res, String url, String buyId, String beautyId,
        String bookId) {
        String format = String.format(
            "{\"%s\": \"%s\", \"%s\": \"%s\", \"%s\": \"%s\","
                + " \"%s\": \"%s\", \"%s\": \"%s\", \"%s\": \"%s\"}",
            "aa", event, "ab", res, "ac", url, "ad", buyId, "ae", beautyId, "bu", bookId);
        FDMessageHandler.getInstance().saveCustomRecord(OP_BUY_BOOK, format);
    }

    /**
     * The pay type goes under aa and the product type under ab. The order number jumps to ae, so
     * this payload has no ac or ad.
     */
    public static void onClickPayOrderPay(String pay_type, String product_type, String order_no) {
        String format = String.format("{\"%s\": \"%s\", \"%s\": \"%s\", \"%s\": \"%s\"}", "aa", pay_type,
            "ab", product_type, "ae", order_no);
        FDMessageHandler.getInstance().saveCustomRecord(OP_PAY_ORDER_PAY, format);
    }

    /**
     * The payload holds ten pairs: aa, ab, ac, ad, ae, ak, ax, bp, bb and bu. The click id goes
     * under ax, the message id under bp and the user id under bb.
     */
    public static void saveShareOpenEvent(String key_page, String key_share_id, String key_share_content,
        String key_content_id, String key_channel_id, String key_platform, String key_url, String key_click_id,
        String key_message_id, String key_user_id, String key_button_id) {
        String format =
            String.format("{\"%s\": \"%s\", \"%s\": \"%s\", \"%s\": \"%s\", \"%s\": \"%s\", \"%s\":"
                    + " \"%s\", \"%s\": \"%s\", \"%s\": \"%s\", \"%s\": \"%s\", \"%s\": \"%s\", \"%s\":"
                    + " \"%s\"}", "aa", key_page, "ab", key_share_id, "ac", key_share_content,
                "ad", key_content_id, "ae", key_channel_id, "ak", key_platform, "ax", key_click_id, "bp",
                key_message_id, "bb", key_user_id, "bu", key_button_id);
        FDMessageHandler.getInstance().saveCustomRecord(OP_SHARE_OPEN, format);
    }

    /**
     * Ten pairs: page aa, button ab, share id ac, content ad, click id ae, message id aj, platform
     * type ax, url bb, u_id bp and user id bu. Key use differs from saveShareOpenEvent, so share
     * payloads are read per code.
     */
    public static void saveShareClickEvent(String key_page, String key_button_id, String key_share_id,
        String key_share_content, String key_click_id, String key_message_id, String key_platform_type,
        String key_url, String key_u_id, String key_user_id) {
        String format =
            String.format("{\"%s\": \"%s\", \"%s\": \"%s\", \"%s\": \"%s\", \"%s\": \"%s\", \"%s\":"
                    + " \"%s\", \"%s\": \"%s\", \"%s\": \"%s\", \"%s\": \"%s\", \"%s\": \"%s\", \"%s\":"
                    + " \"%s\"}", "aa", key_page, "ab", key_button_id, "ac", key_share_id, "ad",
                key_share_content, "ae", key_click_id, "aj", key_message_id, "ax", key_platform_type, "bb",
                key_url, "bp", key_u_id, "bu", key_user_id);
        FDMessageHandler.getInstance().saveCustomRecord(OP_SHARE_CLICK, format);
    }

    /**
     * After the first five keys, the content id goes under ax, the channel id under bb, the page
     * id under bu and the user id under bp, with code u7.
     */
    public static void saveShareCloseEvent(String key_page, String key_button_id, String key_share_id,
        String key_share_content, String key_click_id, String key_platform, String key_content_id,
        String key_channel_id, String key_page_id, String key_user_id) {
        String format =
            String.format("{\"%s\": \"%s\", \"%s\": \"%s\", \"%s\": \"%s\", \"%s\": \"%s\", \"%s\":"
                    + " \"%s\", \"%s\": \"%s\", \"%s\": \"%s\", \"%s\": \"%s\", \"%s\": \"%s\"}", "aa",
                key_page, "ab", key_button_id, "ac", key_share_id, "ad", key_share_content, "ae", key_click_id,
                "ax", key_content_id, "bb", key_channel_id, "bu", key_page_id, "bp", key_user_id);
        FDMessageHandler.getInstance().saveCustomRecord(OP_SHARE_CLOSE, format);
    }

    /**
     * The success and cancel methods build the same payload: platform under ak, content id under
     * ax, channel under bb, page id under bu and user id under bp. They differ only in code, u6
     * for success and u8 for cancel.
     */
    public static void saveShareSuccessEvent(String key_page, String key_button_id, String key_share_id,
        String key_share_content, String key_click_id, String key_platform, String key_url,
        String key_content_id, String key_channel_id, String key_page_id, String key_user_id) {
        String format =
            String.format("{\"%s\": \"%s\", \"%s\": \"%s\", \"%s\": \"%s\", \"%s\": \"%s\", \"%s\":"
                    + " \"%s\", \"%s\": \"%s\", \"%s\": \"%s\", \"%s\": \"%s\", \"%s\": \"%s\", \"%s\":"
                    + " \"%s\"}", "aa", key_page, "ab", key_button_id, "ac", key_share_id, "ad",
                key_share_content, "ae", key_click_id, "ak", key_platform, "ax", key_content_id, "bb",
                key_channel_id, "bu", key_page_id, "bp", key_user_id);
        FDMessageHandler.getInstance().saveCustomRecord(OP_SHARE_SUCCESS, format);
    }

    public static void saveShareCancelEvent(String key_page, String key_button_id, String key_share_id,
        String key_share_content, String key_click_id, String key_platform, String key_url,
        String key_content_id, String key_channel_id, String key_page_id, String key_user_id) {
        String format =
            String.format("{\"%s\": \"%s\", \"%s\": \"%s\", \"%s\": \"%s\", \"%s\": \"%s\", \"%s\":"
                    + " \"%s\", \"%s\": \"%s\", \"%s\": \"%s\", \"%s\": \"%s\", \"%s\": \"%s\", \"%s\":"
                    + " \"%s\"}", "aa", key_page, "ab", key_button_id, "ac", key_share_id,
                "ad", key_share_content, "ae", key_click_id, "ak", key_platform, "ax", key_content_id, "bb",
                key_channel_id, "bu", key_page_id, "bp", key_user_id);
        FDMessageHandler.getInstance().saveCustomRecord(OP_SHARE_CANCEL, format);
    }

    /**
     * Same keys as savePlayclickEvent, but the button id under bu is written before the user id
     * under ba. The code is u3.
     */
    public static void saveDownloadEvent(String key_result, String key_content_id, String key_content_type,
        String key_book_id, String key_album_id, String key_button_id, String key_user_id) {
        String format = String.format("{\"%s\": \"%s\", \"%s\": \"%s\", \"%s\": \"%s\", \"%s\": \"%s\","
                + " \"%s\": \"%s\", \"%s\": \"%s\", \"%s\": \"%s\"}", "aa", key_result, "ab",
            key_content_id, "ac", key_content_type, "ad", key_book_id, "ae", key_album_id, "bu", key_button_id,
            "ba", key_user_id);
        FDMessageHandler.getInstance().saveCustomRecord(OP_DOWNLOAD, format);
    }

    /**
     * The click id goes under aa, the idea id under ab, the operation under bg and the like id
     * under cj.
     */
    public static void likeIdeaEvent(String key_click_id, String key_idea_id, String key_operation,
        String key_like_id) {
        String format = String.format("{\"%s\": \"%s\" ,\"%s\": \"%s\",\"%s\": \"%s\",\"%s\": \"%s\"}",
            "aa", key_click_id, "ab", key_idea_id, "bg", key_operation, "cj", key_like_id);
        FDMessageHandler.getInstance().saveCustomRecord(OP_LIKE_IDEA_CLICK, format);
    }

    /**
     * The page id goes under bg, the key likeIdeaEvent uses for its operation value, with code
     * u151.
     */
    public static void writeIdeaClickEvent(String key_click_id, String key_idea_id, String key_page_id) {
        String format = String.format("{\"%s\": \"%s\" ,\"%s\": \"%s\",\"%s\": \"%s\"}", "aa", key_click_id,
            "ab", key_idea_id, "bg", key_page_id);
        FDMessageHandler.getInstance().saveCustomRecord(OP_WRITE_IDEA_CLICK, format);
    }

    /**
     * The page id goes under aa and the name under bg, with code u156.
     */
    public static void myIdeaMoreDoingEvent(String key_page_id, String key_name) {
        String format = String.format("{\"%s\": \"%s\" ,\"%s\": \"%s\"}", "aa", key_page_id, "bg", key_name);
        FDMessageHandler.getInstance().saveCustomRecord(OP_MY_IDEA_MORE_DOING_CLICK, format);
    }

    /**
     * The book id goes under bg here, whereas ideaEnterClick puts its book id under ab.
     */
    public static void ideaListMoreRepClick(String key_rep_content_id, String key_book_id) {
        String format = String.format("{\"%s\": \"%s\" ,\"%s\": \"%s\"}", "ab", key_rep_content_id, "bg",
            key_book_id);
        FDMessageHandler.getInstance().saveCustomRecord(OP_IDEA_LIST_MORE_REP_CLICK, format);
    }

    /**
     * The idea id is the only field, under ab. commitIdeaClickEvent puts its content under the
     * same key, with code u152.
     */
    public static void cancelIdeaClickEvent(String key_idea_id) {
        String format = String.format("{\"%s\": \"%s\"}", "ab", key_idea_id);
        FDMessageHandler.getInstance().saveCustomRecord(OP_CANCEL_IDEA_CLICK, format);
    }

    public static void ideaEnterClick(String key_page_id, String key_book_id) {
        String format = String.format("{\"%s\": \"%s\" ,\"%s\": \"%s\"}", "aa", key_page_id, "ab", key_book_id);
        FDMessageHandler.getInstance().saveCustomRecord(OP_IDEA_ENTER_CLICK, format);
    }

    public static class WriteIdeaClickType {
        public static final String TYPE_IDEA_LIST = "1";
        public static final String TYPE_IDEA_DETAIL = "2";
    }

    public static class MyIdeaMoreDoingType {
        public static final String TYPE_DELETE = "1";
        public static final String TYPE_CANCEL = "2";
    }

    public static void commitIdeaClickEvent(String key_idea_content) {
        String format = String.format("{\"%s\": \"%s\"}", "ab", key_idea_content);
        FDMessageHandler.getInstance().saveCustomRecord(OP_COMMIT_IDEA_CLICK, format);
    }

    public static class IdeaEnterType {
        public static final String TYPE_BOOK = "1";
        public static final String TYPE_MINE = "2";
    }

    /**
     * The source goes under aa and the phone method name under bp, with code u131.
     */
    public static void LoginTypeClickEvent(String source, String phone_method_name) {
        String format = String.format("{\"%s\": \"%s\" ,\"%s\": \"%s\"}", "aa", source, "bp",
            phone_method_name);
        FDMessageHandler.getInstance().saveCustomRecord(OP_LOGIN_TYPE_CLICK, format);
    }

    public static class LoginTypeClickType {
        public static final String TYPE_GUIDE = "1";
        public static final String TYPE_PHONENUM = "2";
    }

    public static class LoginTypeClickButton {
        public static final String BTN_WX = "1";
        public static final String BTN_PHONENUM = "2";
        public static final String BTN_RANDOM_SEE = "3";
        public static final String BTN_PASSWRD = "4";
        public static final String BTN_SINA = "5";
        public static final String BTN_QQ = "6";
    }

    /**
     * These numbers follow a different order from LoginTypeClickButton: QQ is 5 here but BTN_QQ is
     * 6 there. Values from the two sets are not interchangeable.
     */
    public static final class LoginSuccessType {
        public static final String CODE = "1";
        public static final String PASSWORD = "2";
        public static final String WIXIN = "3";
        public static final String WEIBO = "4";
        public static final String QQ = "5";
    }

    /**
     * The seven values go under aa, ab, ac, ad, ae, bu and bp. The trailing + "}" only appends the
     * closing brace.
     */
    public static void saveFastFowardOrBackEvent(String source, String name, String content_type,
        String book_id, String album_id, String type, String play_time) {
        String format = String.format(
            "{\"%s\": \"%s\", \"%s\": \"%s\",\"%s\": \"%s\",\"%s\": \"%s\",\"%s\": \"%s\","
                + "\"%s\": \"%s\",\"%s\": \"%s\"" + "}",
            "aa", source, "ab", name, "ac", content_type, "ad", book_id, "ae", album_id, "bu", type, "bp",
            play_time);
        FDMessageHandler.getInstance().saveCustomRecord(OP_FAST_FOWARD_OR_BACK, format);
    }

    /**
     * Two value sets share this holder and overlap. BACK and TYPE_BOOK_CONTET are both 1, and
     * FOWARD and TYPE_ALBUM_CONTET are both 2. Only the key a value is written under tells them
     * apart.
     */
    public class FastFowardOrBackType {
        public static final String BACK = "1";
        public static final String FOWARD = "2";
        public static final String TYPE_BOOK_CONTET = "1";
        public static final String TYPE_ALBUM_CONTET = "2";
        public static final String TYPE_FIND_CONTET = "3";
    }

    public static class CustomNumClickType {
        public static final String TYPE_BIND_PHONENUM = "1";
        public static final String TYPE_REST_PASSWORD = "2";
        public static final String TYPE_INPUT_NUM = "3";
    }

    public static class SafetyType {
        public static final String TYPE_SETTING = "1";
    }

    /**
     * The type goes under aa, the finished value under ba and the account number under av, with
     * code u134.
     */
    public static void bindAccountEvent(String type, String finished, String account_number) {
        String format = String.format("{\"%s\": \"%s\" ,\"%s\": \"%s\",\"%s\": \"%s\"}", "aa",
            type, "ba", finished, "av", account_number);
        FDMessageHandler.getInstance().saveCustomRecord(OP_BIND_ACCOUNT, format);
    }

    public static class BindAccountType {
        public static final String TYPE_WX = "1";
        public static final String TYPE_QQ = "2";
        public static final String TYPE_SINA = "3";
    }

    public static class BindAccountSource {
        public static final String SOURCE_LOGIN = "1";
        public static final String SOURCE_SAFE = "2";
    }

    /**
     * Here unbound is 0 and bound is 1, so zero is a valid value.
     */
    public static class BindAccountFinished {
        public static final String FINISHED_BINDED = "1";
        public static final String FINISHED_UNBINDED = "0";
    }

    /**
     * The event, result and url go under aa, ab and ac, with code u139.
     */
    public static void setContentOperationClickEvent(String event, String res, String url) {
        String format = String.format("{\"%s\": \"%s\" ,\"%s\": \"%s\",\"%s\": \"%s\"}", "aa",
            event, "ab", res, "ac", url);
        FDMessageHandler.getInstance().saveCustomRecord(OP_CONTENT_OPERATION_CLICK, format);
    }

    /**
     * Six page-load values go under aa to ae plus bu. The time is a caller-supplied string;
     * nothing is measured here.
     */
    public static void setAppPageLoadedEvent(String type, String id, String time, String state, String source,
        String extra) {
        String format = String.format("{\"%s\": \"%s\" ,\"%s\": \"%s\",\"%s\": \"%s\",\"%s\": \"%s\",\"%s\":"
                + " \"%s\",\"%s\": \"%s\"}", "aa", type, "ab", id, "ac", time, "ad", state, "ae", source,
            "bu", extra);
        FDMessageHandler.getInstance().saveCustomRecord(OP_PAGE_LOADED, format);
    }

    public static class AppPageLoadedType {
        public static final String TYPE_BOOK = "1";
        public static final String TYPE_FIND = "2";
        public static final String TYPE_ALBUM = "3";
        public static final String TYPE_IDEA_RECORD = "4";
        public static final String TYPE_IDEA_DETAIL = "5";
        public static final String TYPE_MY_IDEA = "6";
        public static final String TYPE_NOTI_MSG = "7";
        public static final String TYPE_NOTI_NOTI = "8";
    }

    /**
     * Non-static, but its constants are read through the class name alone, like the other holders.
     */
    public class AppShowType {
        public static final String GIFTCARD_SEND = "1";
        public static final String PLAY_HIS = "2";
    }

    /**
     * This method and myIdeaMoreClickEvent write their single value under bg, while
     * ideaScrollEvent and ideaListmoreChoiceClickEvent below use ab.
     */
    public static void messageClickEvent(String time) {
        String format = String.format("{\"%s\": \"%s\"}", "bg", time);
        FDMessageHandler.getInstance().saveCustomRecord(OP_MESSAGE_CLICK, format);
    }

    public static void myIdeaMoreClickEvent(String page) {
        String format = String.format("{\"%s\": \"%s\"}", "bg", page);
        FDMessageHandler.getInstance().saveCustomRecord(OP_MY_IDEA_MORE_CLICK, format);
    }

    public static void ideaScrollEvent(String page) {
        String format = String.format("{\"%s\": \"%s\"}", "ab", page);
        FDMessageHandler.getInstance().saveCustomRecord(OP_IDEA_SCROLL, format);
    }

    public static void ideaListmoreChoiceClickEvent(String ID) {
        String format = String.format("{\"%s\": \"%s\"}", "ab", ID);
        FDMessageHandler.getInstance().saveCustomRecord(OP_IDEA_LIST_MORE_CHOICE_CLICK, format);
    }

    /**
     * A second shape for code u62: the button goes under aa and the album id under ba.
     */
    public static void closeDialog(String button, String albumID) {
        String format = String.format("{\"%s\": \"%s\", \"%s\": \"%s\"}", "aa", button, "ba", albumID);
        FDMessageHandler.getInstance().saveCustomRecord(OP_RED_PACKET_SHARE, format);
    }

    /**
     * The content id goes under ab and the content type under ac, with code u137.
     */
    public static void detailAddListClickEvent(String key_content_id, String key_content_type) {
        String format = String.format("{\"%s\": \"%s\" ,\"%s\": \"%s\"}", "ab", key_content_id, "ac",
            key_content_type);
        FDMessageHandler.getInstance().saveCustomRecord(OP_BOOKCONTENT_ADDLIST_CLICK, format);
    }

    /**
     * The open and finish events write the ebook id under co. The read-time event adds the mind id
     * under cm and the mind type under cn, the same keys the play-time methods use for mindId and
     * mindType.
     */
    public static void eBookOpenEvent(String key_ebook_id) {
        String format = String.format("{\"%s\": \"%s\"}", "co", key_ebook_id);
        FDMessageHandler.getInstance().saveCustomRecord(OP_EBOOK_OPEN, format);
    }

    public static void eBookReadFinishEvent(String key_ebook_id) {
        String format = String.format("{\"%s\": \"%s\"}", "co", key_ebook_id);
        FDMessageHandler.getInstance().saveCustomRecord(OP_EBOOK_READ_FINISH, format);
    }

    public static void eBookReadTimeEvent(String key_ebook_id, String key_mind_id, String key_mind_type) {
        String format = String.format("{\"%s\": \"%s\" ,\"%s\": \"%s\",\"%s\": \"%s\"}", "co", key_ebook_id,
            "cm", key_mind_id, "cn", key_mind_type);
        FDMessageHandler.getInstance().saveCustomRecord(OP_EBOOK_READ_TIME, format);
    }

    /**
     * 音频播放时长, 前两个参数随时长一并交给 saveVoiceRecord.
     */
    public static void savePlayAudioTimeEvent(Long audioTime, String record_channel_id,
        String record_content_id, String player_type, String source_from,
        String audio_page_id, String book_id, String album_id, String channel_id, String content_id,
        String user_level, String vip_id, String entry_id, String user_id, String mindId,
        String mindType) {
        // Thirteen pairs, with vip id under ai, user id under bu and entry id under ba. channel_id
        // and content_id go into the payload under af and ag, separately from the record ids
        // passed beside it, so a call can carry different values in each.
        String format = String.format(
            "{\"%s\": \"%s\", \"%s\": \"%s\", \"%s\": \"%s\", \"%s\": \"%s\", \"%s\": \"%s\", \"%s\": "
                + "\"%s\", \"%s\": \"%s\", \"%s\": \"%s\", \"%s\": \"%s\", \"%s\": \"%s\", \"%s\": \"%s\","
                + " \"%s\": \"%s\", \"%s\": \"%s\"}", "aa", player_type, "ab", source_from, "ac",
            audio_page_id, "ad", book_id, "ae", album_id, "af", channel_id, "ag", content_id, "ah",
            user_level, "ai", vip_id, "bu", user_id, "ba", entry_id, "cm", mindId, "cn", mindType);
        // audioTime and the two record ids are passed as their own arguments ahead of the code and
        // payload, so they never appear inside the JSON text. For example, a call with 120L, "c1"
        // and "x1" passes those three apart from the payload.
        FDMessageHandler.getInstance().saveVoiceRecord(audioTime, record_channel_id, record_content_id,
            CustomEventSender.OP_PLAY_AUDIO_TIME, format);
    }

    /**
     * 视频播放时长, 前两个参数随时长一并交给 saveVoiceRecord.
     */
    public static void savePlayVideoTimeEvent(Long videoTime, String record_channel_id,
        String record_content_id, String player_type, String source_from,
        String video_page_id, String book_id, String album_id, String channel_id, String content_id,
        String user_level, String user_id, String mindId, String mindType) {
        // Eleven pairs. There are no vip or entry fields, and the user id under bu is written
        // before the user level under ah.
        String format = String.format(
            "{\"%s\": \"%s\", \"%s\": \"%s\", \"%s\": \"%s\", \"%s\": \"%s\", \"%s\": \"%s\", \"%s\": "
                + "\"%s\", \"%s\": \"%s\", \"%s\": \"%s\", \"%s\": \"%s\", \"%s\": \"%s\", \"%s\": \"%s\"}",
            "aa", player_type, "ab", source_from, "ac", video_page_id, "ad", book_id, "ae", album_id, "af",
            channel_id, "ag", content_id, "bu", user_id, "ah", user_level, "cm", mindId, "cn",
            mindType);
        // Same handoff as the audio version, but with OP_PLAY_VIDEO_TIME (u2) as the code.
        FDMessageHandler.getInstance().saveVoiceRecord(videoTime, record_channel_id, record_content_id,
            CustomEventSender.OP_PLAY_VIDEO_TIME, format);
    }

    /**
     * The prices are strings copied as given. m_oid goes under bu with code u145, which is
     * separate from onClickPayOrderPay's u143.
     */
    public static void onClickPayOrderPaySuccess(String pay_status, String product_type,
        String product_price, String promotion_price, String order_no, String m_oid) {
        String format = String.format(
            "{\"%s\": \"%s\", \"%s\": \"%s\", \"%s\": \"%s\", \"%s\": \"%s\", \"%s\": \"%s\", \"%s\":"
                + " \"%s\"}", "aa", pay_status, "ab", product_type, "ac", product_price, "ad",
            promotion_price, "ae", order_no, "bu", m_oid);
        FDMessageHandler.getInstance().saveCustomRecord(OP_PAY_ORDER_PAY_SUCCESS, format);
    }

    /**
     * The clicked button goes under aa and the album id under ae. AlbumIcon below holds the values
     * 1 to 6.
     */
    public static void onClickAlbumIcon(String click_button, String album_id) {
        String format = String.format("{\"%s\": \"%s\", \"%s\": \"%s\"}", "aa", click_button,
            "ae", album_id);
        FDMessageHandler.getInstance().saveCustomRecord(OP_ALBUM_CLICK_ICON, format);
    }

    /**
     * The clicked button goes under ae, the key onClickAlbumIcon uses for the album id, with code
     * u14.
     */
    public static void onClickAlbumListener(String click_button) {
        String format = String.format("{\"%s\": \"%s\"}", "ae", click_button);
        FDMessageHandler.getInstance().saveCustomRecord(ALBUM_CLICK_LISTEN, format);
    }

    public static final class BuyBookType {
        public static final String BUY_BOOK = "1";
        public static final String BUY_ALBUM = "2";
    }

    public static final class AlbumIcon {

        public static final String ICON_1 = "1";
        public static final String ICON_2 = "2";
        public static final String ICON_3 = "3";
        public static final String ICON_4 = "4";
        public static final String ICON_5 = "5";
        public static final String ICON_6 = "6";
    }

    /**
     * The content id goes under ab and the content type under ac, with code u12.
     */
    public static void savePlaylistDeleteEvent(String key_content_id, String key_content_type) {
        String format =
            String.format("{\"%s\": \"%s\", " + "\"%s\": \"%s\"" + "}", "ab", key_content_id,
                "ac", key_content_type);
        FDMessageHandler.getInstance().saveCustomRecord(OP_PLAYLIST_DELETE, format);
    }

    /**
     * The result goes under aa and the choice under al, with code u13.
     */
    public static void savePlaylistTimersetingEvent(String key_result, String key_choice) {
        String format =
            String.format("{\"%s\": \"%s\", \"%s\": \"%s\"}", "aa", key_result, "al", key_choice);
        FDMessageHandler.getInstance().saveCustomRecord(OP_PLAYLIST_TIMERSETING, format);
    }

    /**
     * The content id goes under ac and the content type under ad here. savePlaylistDeleteEvent
     * writes the same pair one key earlier, under ab and ac.
     */
    public static void saveOpenPlaylistEvent(String key_result, String key_content_id, String key_content_type,
        String key_play_id) {
        String format = String.format(
            "{\"%s\": \"%s\", \"%s\": \"%s\"," + "\"%s\": \"%s\",\"%s\": \"%s\"" + "}", "aa", key_result,
            "ac", key_content_id, "ad", key_content_type, "ae", key_play_id);
        FDMessageHandler.getInstance().saveCustomRecord(OP_OPEN_PLAYLIST, format);
    }

    /**
     * The values skip 2: OFF is 1, the ten- to ninety-minute choices are 3 to 7, CUSTOM is 8 and
     * CURRENT_OFF is 9.
     */
    public static class SettingItemType {
        public static final String OFF = "1";
        public static final String MIN_10 = "3";
        public static final String MIN_20 = "4";
        public static final String MIN_30 = "5";
        public static final String MIN_60 = "6";
        public static final String MIN_90 = "7";
        public static final String CUSTOM = "8";
        public static final String CURRENT_OFF = "9";
    }

    /**
     * The six values go under aa, ab, ac, ad, ae and aj. The album id is under ab and the content
     * id under ac, with code u9.
     */
    public static void savePicsaveEvent(String key_module, String key_album_id, String key_content_id,
        String key_book_id, String key_channel_id, String key_button_id) {
        String format = String.format(
            "{\"%s\": \"%s\", \"%s\": \"%s\"," + " \"%s\": \"%s\", \"%s\": \"%s\"," + " \"%s\": \"%s\", \"%s\": \"%s\"}",
                "aa", key_module, "ab", key_album_id, "ac", key_content_id, "ad", key_book_id, "ae",
                key_channel_id, "aj", key_button_id);
        FDMessageHandler.getInstance().saveCustomRecord(OP_PICSAVE, format);
    }

    /**
     * The content type goes under ac, the content id under aa and the result under ba. The second
     * argument is the one written under aa.
     */
    public static void saveContenttrialLoginEvent(String key_content_type, String key_content_id,
        String key_result) {
        String format = String.format("{\"%s\": \"%s\", \"%s\": \"%s\"," + "\"%s\": \"%s\"}",
            "ac", key_content_type, "aa", key_content_id, "ba", key_result);
        FDMessageHandler.getInstance().saveCustomRecord(OP_CONTENT_TRIAL_LOGIN, format);
    }

    public static void saveContentTrialPayCompleteEvent() {
        String format = String.format("%s", "");
        FDMessageHandler.getInstance().saveCustomRecord(OP_CONTENT_TRIAL_PAYCOMPLETE, format);
    }

    /**
     * Uses the ctp code. The content type goes under ac and the book id under aa, the same key
     * pair as saveContenttrialLoginEvent.
     */
    public static void saveContentTrialPayEvent(String key_content_type, String key_book_id) {
        String format =
            String.format("{\"%s\": \"%s\", \"%s\": \"%s\"}", "ac", key_content_type, "aa", key_book_id);
        FDMessageHandler.getInstance().saveCustomRecord(OP_content_trialpay, format);
    }

    /**
     * The five values go under aa to ae in argument order, with code u128.
     */
    public static void saveCompletePlayDialogEvent(String res, String changevoicetime, String scenes,
        String sendway, String shareway) {
        String format =
            String.format("{\"%s\": \"%s\", \"%s\": \"%s\",\"%s\": \"%s\",\"%s\": \"%s\",\"%s\": \"%s\"}", "aa", res,
                "ab", changevoicetime, "ac", scenes, "ad", sendway, "ae", shareway);
        FDMessageHandler.getInstance().saveCustomRecord(OP_PLAY_COMPLETE_DIALOG, format);
    }

    public static void saveCompletePlayEvent(String key_type, String key_content_id, String key_content_type,
        String key_book_id, String key_album_id, String key_button_id) {
        String format = String.format("{\"%s\": \"%s\", \"%s\": \"%s\",\"%s\": \"%s\",\"%s\": \"%s\",\"%s\":"
                + " \"%s\",\"%s\": \"%s\"}", "aa", key_type, "ab", key_content_id, "ac",
            key_content_type, "ad", key_book_id, "ae", key_album_id, "bu", key_button_id);
        FDMessageHandler.getInstance().saveCustomRecord(OP_PLAY_COMPLETE, format);
    }

    public static class CompletePlayType {
        public static final String TYPE_CONTENT = "1";
        public static final String TYPE_ALBUM = "2";
        public static final String TYPE_FIND = "3";
        public static final String TYPE_BIND = "4";
    }

    /**
     * Each name ends in its own value, so TYPE_BOOK_1 is 1. The same holds in ClickContentSubType,
     * CommentType, CategoryClickType and BannerClickType.
     */
    public static class ClickContentType {
        public static final String TYPE_BOOK_1 = "1";
        public static final String TYPE_FIND_2 = "2";
    }

    public static class ClickContentSubType {
        public static final String TYPE_CATEGORY_0 = "0";
        public static final String TYPE_GUESS_YOU_LIKE_1 = "1";
        public static final String TYPE_NEW_BOOK_THIS_WEEK_2 = "2";
        public static final String TYPE_NEW_BOOK_RECENT_3 = "3";
        public static final String TYPE_RECOMMENDED_WEEKLY_4 = "4";
        public static final String TYPE_FREE_EXPERIENCE_5 = "5";
        public static final String TYPE_THEME_BOOK_LIST_6 = "6";
    }

    public static class CommentType {
        public static final String TYPE_BOOK_1 = "1";
        public static final String TYPE_PROGRAM_2 = "2";
        public static final String TYPE_FIND_3 = "3";
    }

    public static class CategoryClickType {
        public static final String TYPE_FIND_1 = "1";
        public static final String TYPE_READ_2 = "2";
    }

    /**
     * No entry has the value 6. TYPE_VIP_5 and TYPE_VIP_7 are distinct values.
     */
    public static class BannerClickType {
        public static final String TYPE_READ_1 = "1";
        public static final String TYPE_KNOWLEDGE_2 = "2";
        public static final String TYPE_FIND_3 = "3";
        public static final String TYPE_MINE_4 = "4";
        public static final String TYPE_VIP_5 = "5";
        public static final String TYPE_VIP_7 = "7";
        public static final String TYPE_GIFTCARD_FIRSTPAGE_8 = "8";
        public static final String TYPE_BOOK_CONTENT_9 = "9";
    }

    public static class BannerScrollType {
        public static final String TYPE_BOOK = "1";
    }

    public static class PurchasedClickEventType {
        public static final String MINE = "1";
    }

    public static class VoiceType {
        public static final String TYPE_BOOK = "1";
        public static final String TYPE_ALBUM = "2";
        public static final String TYPE_ARTICLE = "3";
        public static final String TYPE_FIND = "4";
    }

    /**
     * The gift-card methods put the subclass under bw. The send, add and style methods use bx for
     * the send way, while openGiftCardDetailEvent writes its sendway argument under bu.
     */
    public static void sendGiftCardClickEvent(String res, String subclass, String sendway) {
        String format = String.format("{\"%s\": \"%s\" ,\"%s\": \"%s\",\"%s\": \"%s\"}", "aa", res,
            "bw", subclass, "bx", sendway);
        FDMessageHandler.getInstance().saveCustomRecord(OP_SEND_GIFTCARD_CLICK, format);
    }

    public static void openGiftCardDetailEvent(String res, String subclass, String sendway) {
        String format = String.format("{\"%s\": \"%s\" ,\"%s\": \"%s\",\"%s\": \"%s\"}", "aa", res,
            "bw", subclass, "bu", sendway);
        FDMessageHandler.getInstance().saveCustomRecord(OP_OPEN_GIFTCARD_DETAIL, format);
    }

    /**
     * The click id goes under ax and the url under bv, with code u103.
     */
    public static void openWebPageEvent(String click_id, String url) {
        String format = String.format("{\"%s\": \"%s\" ,\"%s\": \"%s\"}", "ax", click_id, "bv", url);
        FDMessageHandler.getInstance().saveCustomRecord(OP_GIFTCARD_OPEN_WEB, format);
    }

    /**
     * The result, id and source go under aa, ab and ac, with code u107. enterOwnedGiftCardEvent
     * adds the user id under ba.
     */
    public static void enterGiftCardFirstPageEvent(String res, String id, String source) {
        String format = String.format("{\"%s\": \"%s\" ,\"%s\": \"%s\",\"%s\": \"%s\"}", "aa", res,
            "ab", id, "ac", source);
        FDMessageHandler.getInstance().saveCustomRecord(OP_FIRSTPAGE_GIFTCARD_ENTER, format);
    }

    public static void enterOwnedGiftCardEvent(String res, String id, String source, String user_id) {
        String format = String.format("{\"%s\": \"%s\" ,\"%s\": \"%s\",\"%s\": \"%s\",\"%s\": \"%s\"}", "aa",
            res, "ab", id, "ac", source, "ba", user_id);
        FDMessageHandler.getInstance().saveCustomRecord(OP_MY_GIFTCARD_ENTER, format);
    }

    public static void giftCardAddEvent(String subclass, String sendway) {
        String format = String.format("{\"%s\": \"%s\" ,\"%s\": \"%s\"}", "bw", subclass, "bx", sendway);
        FDMessageHandler.getInstance().saveCustomRecord(OP_GIFTCARD_ADD, format);
    }

    /**
     * Same payload shape as giftCardRechargeEvent, with the result under aa and the subclass under
     * bw. Pay is u112 and recharge is u111.
     */
    public static void giftCardPayEvent(String res, String subclass) {
        String format = String.format("{\"%s\": \"%s\" ,\"%s\": \"%s\"}", "aa", res, "bw", subclass);
        FDMessageHandler.getInstance().saveCustomRecord(OP_GIFTCARD_PAY_CLICK, format);
    }

    public static void giftCardRechargeEvent(String res, String subclass) {
        String format = String.format("{\"%s\": \"%s\" ,\"%s\": \"%s\"}", "aa", res, "bw", subclass);
        FDMessageHandler.getInstance().saveCustomRecord(OP_GIFTCARD_RECHARGE_CLICK, format);
    }

    public static void giftCardStyleClickEvent(String subclass, String sendway) {
        String format = String.format("{\"%s\": \"%s\" ,\"%s\": \"%s\"}", "bw", subclass, "bx", sendway);
        FDMessageHandler.getInstance().saveCustomRecord(OP_GIFTCARD_TYPE_CLICK, format);
    }

    /**
     * Values jump from 4 to 7, and each name's number matches its value.
     */
    public static class EnterOwnedGiftCardType {
        public static final String BOOKCONNTENT_1 = "1";
        public static final String MINE_2 = "2";
        public static final String PAYSUCC_3 = "3";
        public static final String MYCARDLIST_4 = "4";
        public static final String USEGIFTCARD_7 = "7";
        public static final String SEND4PEOPLE_ACTIVITY_8 = "8";
        public static final String SEND4PEOPLE_AFTER_9 = "9";
    }

    public static class ContentAddPlayListType {
        public static final String ADD = "1";
        public static final String ADD_MORE = "2";
    }

    public static class AlbumBuyType {
        public static final String ALBUM = "1";
        public static final String LESSION = "2";
    }

    public static class KnowledgeSuperMarketType {
        public static final String INDEX = "1";
        public static final String ALL_LIST = "2";
    }

    public static class SearchButton {
        public static final String BTN_BOOK_MORE = "2";
        public static final String BTN_FIND_MORE = "3";
    }

    public static class Search71Button {
        public static final String BUTTON_1 = "1";
    }

    public static class SearchType {
        public static final String TYPE_BOOK_1 = "1";
        public static final String TYPE_FIND_2 = "2";
    }

    /**
     * Values run from 1 to 12 with no gaps, and each name's trailing number matches its value.
     */
    public static class PlaySourceType {
        public static final String TYPE_ALBUM_1 = "1";
        public static final String TYPE_BOOK_2 = "2";
        public static final String TYPE_ARTICLE_3 = "3";
        public static final String TYPE_suspension_4 = "4";
        public static final String TYPE_playlist_5 = "5";
        public static final String TYPE_download_detail_6 = "6";
        public static final String TYPE_global_play_7 = "7";
        public static final String TYPE_global_play_prev_8 = "8";
        public static final String TYPE_global_play_next_9 = "9";
        public static final String TYPE_find_play_all_10 = "10";
        public static final String TYPE_find_play_fav_11 = "11";
        public static final String TYPE_find_play_his_12 = "12";
    }

    public static class TopTabClickType {
        public static final String TYPE_BOOK = "1";
        public static final String TYPE_FIND = "2";
        public static final String TYPE_MINE = "3";
    }

    public static class ScrollToBottomType {
        public static final String TYPE_BOOK = "1";
        public static final String TYPE_FIND = "2";
    }

    public static class TopTabClickButton {
        public static final String BTN_NOTIFY = "1";
        public static final String BTN_SEARCH = "2";
        public static final String BTN_HISTORY = "3";
        public static final String BTN_DOWNLOAD = "4";
        public static final String BTN_SERVICE = "5";
        public static final String BTN_SETTING = "6";
    }

    /**
     * Values skip 6; SOURCE_FROM_DAILY_RECOMMEND is 7.
     */
    public static class DownLoadSource {
        public static final String SOURCE_FROM_ALBUM_LIST = "1";
        public static final String SOURCE_FROM_BOOKLIST = "2";
        public static final String SOURCE_FROM_ALBUMDETAIL_DETAIL = "3";
        public static final String SOURCE_FROM_PROGRAM_FRAGMENT_DETAIL = "4";
        public static final String SOURCE_FROM_BOOK_FRAGMENT_DETAIL = "5";
        public static final String SOURCE_FROM_DAILY_RECOMMEND = "7";
        public static final String SOURCE_FROM_FIND_DETAIL = "8";
    }

    /**
     * Values run from 1 to 42 with no gaps, and the number after C matches the value, so C01 is 1
     * and C42 is 42.
     */
    public static class ShareType {
        public static final String C01_PROGRAM_CONTENT = "1";

        public static final String C02_TRIALCODE = "2";

        public static final String C03_PROMOCODE = "3";

        public static final String C04_SALESCODE = "4";

        /**
         * 专辑详情
         */
        public static final String C05_ALBUM_DETAIL = "5";

        public static final String C06_CONTENT_IMAGE = "6";

        /**
         * 转发通用链接
         */
        public static final String C07_COMMON_WEB = "7";

        /**
         * 会员勋章
         */
        public static final String C08_MEDAL_DETAIL = "8";

        /**
         * 每日一句
         */
        public static final String C09_DAILYSENTENCE = "9";
        /**
         * 每日一句 活动
         */
        public static final String C10_DAILYSENTENCE_PRIZE = "10";

        /**
         * 播放完成弹窗
         */
        public static final String C11_PERCENT_PLAY_DIALOG = "11";

        /**
         * 海报分享
         */
        public static final String C12_POSTER = "12";

        /**
         * 成绩单
         */
        public static final String C13_SCHOOL_REPORT = "13";

        /**
         * 发现列表.
         */
        public static final String C14_FOUND = "14";

        /**
         * 发现详情.
         */
        public static final String C15_FOUND_CONTENT = "15";
        /**
         * 章节内容.
         */
        public static final String C16_BOOK_CONTENT = "16";

        /**
         * 邀请好友.
         */
        public static final String C17_INVITER_FRIENT_CODE = "17";
        /**
         * 邀请好友.
         */
        public static final String C18_INVITER_FRIENT_SUNSINE = "18";
        /**
         * 笔记本详情.
         */
        public static final String C19_NOTEBOOK_DETAIL = "19";
        /**
         * 笔记本详情.
         */
        public static final String C20_NOTEBOOK_DETAIL_SHARE_POSTER = "20";
        /**
         * app 内容页 弹窗.
         */
        public static final String C21_APP_CONTENT_POPUP_WINDOW = "21";
        /**
         * 双十一活动主会场.
         */
        public static final String C22_DOUBLE_ELEVEN_MAIN_VENUE = "22";
        /**
         * 双十一活动抢红包会场.
         */
        public static final String C23_DOUBLE_ELEVEN_RED_PACKET_VENUE = "23";
        /**
         * 专辑海报模式.
         */
        public static final String C24_ALBUM_POSTER = "24";
        /**
         * 小目标详情 点击 分享.
         */
        public static final String C25_SMALL_TARGET_DETAIL = "25";
        /**
         * 小目标详情 点击 我的小目标证书界面 分享.
         */
        public static final String C26_SMALL_TARGET_CERTIFICATE = "26";
        /**
         * C27 to C37 differ only by number; all of them except C28 end in NEW_LIST.
         */
        public static final String C27_NEW_LIST = "27";
        public static final String C28_DICTIONARY = "28";
        public static final String C29_NEW_LIST = "29";
        public static final String C30_NEW_LIST = "30";
        public static final String C31_NEW_LIST = "31";
        public static final String C32_NEW_LIST = "32";
        public static final String C33_NEW_LIST = "33";
        public static final String C34_NEW_LIST = "34";
        public static final String C35_NEW_LIST = "35";
        public static final String C36_NEW_LIST = "36";
        public static final String C37_NEW_LIST = "37";
        /**
         * 423世界读书日.
         */
        public static final String C38_423_SHOW = "38";
        /**
         * web 内部转发海报.
         */
        public static final String C39_WEB_INSIDE_POSTER = "39";

        /**
         * 礼品卡-囤货-转赠.
         */
        public static final String C40_GIFTCARD_SEND = "40";
        /**
         * 礼品卡-囤货-转赠海报.
         */
        public static final String C41_GIFTCARD_SEND_POSTER = "41";

        /**
         * 脑图.
         */
        public static final String C42_MIND_PIC = "42";

    }

    /**
     * Values run from 1 to 7, and the number after B matches the value.
     */
    public static class ShareButton {
        public static final String B01_423PRE_RIGHTTOP = "1";
        public static final String B02_423PRE_JUSTNOW = "2";
        public static final String B03_423_RIGHTTOP = "3";
        public static final String B04_423_SHOW = "4";
        /**
         * 礼品卡-微信好友分享.
         */
        public static final String B05_SEND_GIFTCARD_WXSEND = "5";
        /**
         * 礼品卡-右上角分享.
         */
        public static final String B06_SEND_GIFTCARD_RIGHTTOP = "6";
        public static final String B07_423_PRE_SHOW = "7";
    }

    public static class SharePlatform {
        /**
         * 微博.
         */
        public static final String WEIBO = "1";
        /**
         * QQ.
         */
        public static final String QQ = "2";
        /**
         * 微信.
         */
        public static final String WEIXIN = "3";
        /**
         * 朋友圈.
         */
        public static final String WEIXIN_CIRCLE = "4";
    }

    public static class SourceFrom {
        public static final String F01_BOOK_CONTENT = "1";
        public static final String F02_ACTIVITY_423 = "2";
        public static final String F03_CLUB_FRAGMENT = "3";
        public static final String F04_READING_FREE = "4";
    }

    /**
     * The value of S11_19_423_POSTER is 11, matching its S11 prefix. Values run from 1 to 13.
     */
    public static class SavePicType {
        public static final String S01_CONTENT_PIC = "1";
        public static final String S02_TRIALCODE = "2";
        public static final String S03_PROMOCODE = "3";
        public static final String S04_SALESCODE = "4";
        public static final String S05_DAILYSENTENCE = "5";
        public static final String S06_DAILYSENTENCE_PRIZE = "6";
        public static final String S07_INVITE_FRIENDS = "7";
        public static final String S08_SIGNIN = "8";
        public static final String S09_BOOK_POSTER = "9";
        public static final String S10_ALBUM_POSTER = "10";
        public static final String S11_19_423_POSTER = "11";
        /**
         * 礼品卡-囤货-转赠-保存为图片.
         */
        public static final String S12_SEND_GIFTCARD_POSTER = "12";
        /**
         * 脑图.
         */
        public static final String S13_MIND_PIC = "13";
    }

    /**
     * KEEP is 0 and UPLOAD is 1, declared in the reverse order.
     */
    public static class UploadFlagType {
        /**
         * 待上传.
         */
        public static final String UPLOAD = "1";
        /**
         * 不上传.
         */
        public static final String KEEP = "0";
    }
}
