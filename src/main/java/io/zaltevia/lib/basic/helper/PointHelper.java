/*
 * Turns screen-origin constants into analytics labels and reports media play events through
 * SensorDataWrapper. The two label lookups first switch on a fixed set of constants, then let
 * class names from the app data provider override the result. The other methods share the private
 * "zaltevia_normal" preferences file, which holds per-user, per-media start and stop timestamps
 * and a playing flag under keys of the form uid_mediaId_suffix. The end-of-play reporters read the
 * last played media model, pick its book, program or resource id, pull the stored timestamps and
 * clear the playing flag. Start times therefore have to be saved before a report runs, or the
 * report carries 0.
 */
package io.zaltevia.lib.basic.helper;

import android.content.Context;
import android.content.SharedPreferences;

import io.zaltevia.app.module365.expose.manager.AppProviderManager;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.bean.GlobalLastPlayedMediaTB;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.manager.GlobalLastPlayedMediaManager;
import io.zaltevia.lib.basic.media.downloader.DownloadManager;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.sensors.SensorDataWrapper;

/**
 * Static helper for analytics. It maps "from" constants to event labels and keeps per-user,
 * per-media play timestamps and a playing flag in the "zaltevia_normal" preferences.
 */
public class PointHelper {

    /**
     * Key suffixes appended after uid_mediaId_. For a logged-out user and media id 42, the start
     * key is -1_42_starttime. Renaming any of these leaves values already written under the old
     * key unread.
     */
    public final static String KEY_START_TIME = "starttime";
    public final static String KEY_STOP_TIME = "stoptime";
    /**
     * The SYS_TIME suffixes hold a second timestamp stored next to each start or stop time.
     * sendPreSensorData reads both pairs back and sends them side by side.
     */
    public final static String KEY_START_SYS_TIME = "startsystime";
    public final static String KEY_STOP_SYS_TIME = "stopsystime";
    /**
     * Suffix for the boolean flag written by setAudioPlaying and read by isPreAudioWthoutEndEvent.
     */
    public final static String KEY_PLAY_STATUS = "playstatus";

    /**
     * Returns true for exactly the nine banner constants that getGioSourceByFrom maps to the
     * literal banner in its switch, so the two lists have to change together.
     */
    public static boolean fromBanner(String bannerFrom) {
        // Calling equals on the constant makes a null argument return false instead of throwing.
        return "FROM_BANNER_WELCOME".equals(bannerFrom) ||
                "FROM_BANNER_DIALOG".equals(bannerFrom) ||
                "FROM_BANNER_BOOK".equals(bannerFrom) ||
                "FROM_BANNER_FIND".equals(bannerFrom) ||
                "FROM_BANNER_MINE".equals(bannerFrom) ||
                "FROM_BANNER_GIFTCARD".equals(bannerFrom) ||
                "FROM_BANNER_KNOWLEDGE".equals(bannerFrom) ||
                "FROM_BANNER_SIGN_ACTIVITY".equals(bannerFrom) ||
                "FROM_BANNER_SIGN_IMG".equals(bannerFrom);
    }

    /**
     * Resolves the label for one reporting channel in three stages: null or empty input returns
     * the empty string at once, the switch picks a label, and the class-name checks after it may
     * replace that label.
     */
    public static String getGioSourceByFrom(String fromConst) {
        // Starts empty so unmatched constants, FROM_DEFAULT included, fall through the switch and
        // still return the empty string.
        String gioSource = "";
        if (StringUtil.isNullOrEmpty(fromConst)) {
            return gioSource;
        }
        // String switch matching is exact and case-sensitive, so a constant in another case gets
        // no label here.
        switch (fromConst) {
            case "FROM_BOOK_REC_EXCLUSIVE_BOOK_LIST":
                gioSource = "\u9996\u9875\u4e13\u5c5e\u4e66\u5355\u5361\u7247";
                break;
            case "FROM_BOOK_REC_GUESS_LIKE":
                gioSource = "\u731c\u4f60\u559c\u6b22";
                break;
            case "FROM_RANKING_DETAIL_WORDOFMOUSE":
                gioSource = "\u699c\u5355-\u53e3\u7891";
                break;
            case "FROM_RANKING_DETAIL_SOARING":
                gioSource = "\u699c\u5355-\u98d9\u5347";
                break;
            // Fall-through: all three content-page constants yield the same label.
            case "FROM_PAGE_BOOK_CONTENT":
            case "FROM_PAGE_PROGRAM_CONTENT":
            case "FROM_PAGE_FIND_CONTENT":
                gioSource = "\u4e66\u7c4d\u63a8\u8350";
                break;
            // The recent-new and main recommendation constants share the label that the first
            // class-name check below also assigns.
            case "FROM_BOOK_REC_BOOK_RECENT_NEW":
            case "FROM_BOOK_REC_MAIN":
                gioSource = "\u63a8\u8350\u5206\u7c7b";
                break;
            // The same nine constants that fromBanner accepts, all mapped to one literal.
            case "FROM_BANNER_DIALOG":
            case "FROM_BANNER_SIGN_ACTIVITY":
            case "FROM_BANNER_BOOK":
            case "FROM_BANNER_FIND":
            case "FROM_BANNER_MINE":
            case "FROM_BANNER_SIGN_IMG":
            case "FROM_BANNER_KNOWLEDGE":
            case "FROM_BANNER_WELCOME":
            case "FROM_BANNER_GIFTCARD":
                gioSource = "banner";
                break;
            case "FROM_FLOAT_VIEW":
                gioSource = "\u60ac\u6d6e\u6a2a\u6761";
                break;
            case "FROM_MY_PURCHASE":
                gioSource = "\u6211\u7684\u5df2\u8d2d";
                break;
            case "FROM_BOOK_LIST":
                gioSource = "\u597d\u4e66\u5171\u8bfb";
                break;
            case "FROM_EDITOR_RECOMMEND":
                gioSource = "\u7f16\u8f91\u63a8\u8350";
                break;
            case "FROM_BOOK_REC_BOOK_NEW":
                gioSource = "\u672c\u5468\u65b0\u4e66";
                break;
            case "FROM_BOOK_LIST_PAGE":
                gioSource = "\u5206\u7c7b\u5217\u8868";
                break;
            case "FROM_SEARCH":
                gioSource = "\u641c\u7d22\u7ed3\u679c";
                break;
            case "FROM_ALBUM_DETAIL":
                gioSource = "\u4e13\u8f91\u8be6\u60c5\u9875";
                break;
            case "FROM_RANKING_DETAIL_POPULARITY":
                gioSource = "\u699c\u5355-\u4eba\u6c14";
                break;
            case "FROM_FIND_ARTICLE":
                gioSource = "\u53d1\u73b0\u6587\u7ae0\u63a8\u8350";
                break;
            case "FROM_BOOK_REC_TYPE_FREE":
                gioSource = "\u514d\u8d39\u4f53\u9a8c";
                break;
            // Listed only for readability; it behaves the same as default and leaves the empty
            // string.
            case "FROM_DEFAULT":
            default:
                break;
        }
        // These checks run after the switch and take precedence over it, so a constant that
        // matched a case is relabelled if it also equals one of these names. Only the first
        // matching branch applies. The first check compares with getName() while the others use
        // getSimpleName(), so the caller has to pass the exact form each check expects. The
        // provider is fetched again for each check.
        if (AppProviderManager.getAppDatadProvider().getBookRecommendFragmentData().getName().equals(fromConst)) {
            gioSource = "\u63a8\u8350\u5206\u7c7b";
        } else if (AppProviderManager.getAppDatadProvider().getAlbumDownloadMainActivityData().getSimpleName().equals(fromConst)) {
            gioSource = "\u4e0b\u8f7d\u5217\u8868";
        } else if (AppProviderManager.getAppDatadProvider().getPlayHistoryFragmentClassData().getSimpleName().equals(fromConst)) {
            gioSource = "\u64ad\u653e\u5386\u53f2";
        } else if (AppProviderManager.getAppDatadProvider().getMyLikeBookDetailActivityData().getSimpleName().equals(fromConst)) {
            gioSource = "\u6536\u85cf\u5217\u8868";
        } else if (AppProviderManager.getAppDatadProvider().getIdeaDetailActivityData().getSimpleName().equals(fromConst)) {
            gioSource = "\u60f3\u6cd5\u8be6\u60c5\u9875";
        }
        // Never null: every path assigns either a literal or the initial empty string.
        return gioSource;
    }

    /**
     * Same shape as getGioSourceByFrom but for a second channel, with a larger table and different
     * labels for shared constants. For example, the three ranking constants collapse to one label
     * here but get three distinct labels there. defaultValue is read by only two cases. Every
     * other path ignores it, including null or empty fromConst, which returns the empty string
     * rather than defaultValue.
     */
    public static String getSensorSourceByFrom(String fromConst, String defaultValue) {
        String eventSource = "";
        if (StringUtil.isNullOrEmpty(fromConst)) {
            return eventSource;
        }
        switch (fromConst) {
            case "FROM_PAGE_MY_LIKE_COLLECTION":
                eventSource = "\u9ed8\u8ba4\u4e66\u5355\u9875";
                break;
            case "FROM_LEARNING_CENTER":
                eventSource = "\u5b66\u4e60\u4e2d\u5fc3";
                break;
            case "FROM_BOOK_REC_EXCLUSIVE_BOOK_LIST":
                eventSource = "\u9996\u9875\u4e13\u5c5e\u4e66\u5355\u5361\u7247";
                break;
            case "FROM_BOOK_REC_GUESS_LIKE":
                eventSource = "\u731c\u4f60\u559c\u6b22";
                break;
            // Fall-through: all three ranking constants share one label in this channel.
            case "FROM_RANKING_DETAIL_WORDOFMOUSE":
            case "FROM_RANKING_DETAIL_SOARING":
            case "FROM_RANKING_DETAIL_POPULARITY":
                eventSource = "\u8bfb\u4e66\u699c\u5355";
                break;
            case "FROM_PAGE_BOOK_CONTENT":
                eventSource = "\u4e66\u7c4d\u9875";
                break;
            case "FROM_PAGE_TALK_BOOK":
                eventSource = "\u674e\u660e\u8bb2\u4e66\u9996\u9875";
                break;
            case "FROM_LESSON_CATEGORY_LIST":
            case "FROM_BOOK_LIST_PAGE":
                eventSource = "\u5206\u7c7b\u5217\u8868";
                break;
            case "FROM_BOOK_REC_BOOK_RECENT_NEW":
                eventSource = "\u8fd1\u671f\u65b0\u4e66";
                break;
            case "FROM_CAMP_MAIN":
                eventSource = "\u8bad\u7ec3\u8425\u9996\u9875";
                break;
            case "FROM_BANNER_DIALOG":
                eventSource = "\u5f39\u6846";
                break;
            case "FROM_SMALL_TARGET_V4_RECENTLY_LEARN":
                eventSource = "\u5c0f\u76ee\u6807\u8be6\u60c5\u9875-\u6700\u8fd1\u5728\u5b66";
                break;
            case "FROM_SMALL_TARGET_V4_EXCLUSIVE_BOOK_LIST":
                eventSource = "\u5c0f\u76ee\u6807\u8be6\u60c5\u9875-\u4e13\u5c5e\u4e66\u5355";
                break;
            case "FROM_HOME_PAGE_RECENTLY_STUDYING":
                eventSource = "\u4e2a\u4eba\u6700\u8fd1\u5728\u5b66";
                break;
            case "FROM_NOTIFI_LIST":
                eventSource = "\u901a\u77e5\u5217\u8868";
                break;
            case "FROM_PAGE_OPEN_VIP":
                eventSource = "VIP\u5f00\u901a\u9875";
                break;
            case "FROM_BANNER_SIGN_ACTIVITY":
                eventSource = "\u7b7e\u5230banner";
                break;
            case "FROM_BANNER_BOOK":
                eventSource = "\u8bfb\u4e66banner";
                break;
            case "FROM_BANNER_FIND":
                eventSource = "\u53d1\u73b0banner";
                break;
            case "FROM_BANNER_MINE":
                eventSource = "\u6211\u7684banner";
                break;
            case "FROM_FIND_WONDERFUL_ACTIVITY":
                eventSource = "\u53d1\u73b0-\u6d3b\u52a8";
                break;
            // Program-content pages and album detail are reported under one label here, while
            // getGioSourceByFrom labels them differently.
            case "FROM_PAGE_PROGRAM_CONTENT":
            case "FROM_ALBUM_DETAIL":
                eventSource = "\u8bfe\u7a0b\u9875";
                break;
            case "FROM_FLOAT_VIEW":
                eventSource = "\u60ac\u6d6e\u6761";
                break;
            case "FROM_FIND_DAILYCARD":
                eventSource = "\u53d1\u73b0-\u4eca\u65e5";
                break;
            case "FROM_FIND_DICTIONARY":
                eventSource = "\u53d1\u73b0-\u770b\u70b9";
                break;
            case "FROM_BANNER_SIGN_IMG":
                eventSource = "\u7b7e\u5230\u56fe";
                break;
            case "FROM_BANNER_KNOWLEDGE":
                eventSource = "\u667a\u884c\u5b66\u9662banner";
                break;
            case "FROM_SEARCH_HOT_KEY":
                eventSource = "\u641c\u7d22\u70ed\u8bcd";
                break;
            case "FROM_PAGE_SIGN_HISTORY_LIST":
                eventSource = "\u7b7e\u5230\u5386\u53f2\u5217\u8868";
                break;
            case "FROM_MY_PURCHASE":
                eventSource = "\u6211\u7684\u5df2\u8d2d";
                break;
            case "FROM_LESSON_CATEGORY_MODULE":
                eventSource = "\u5206\u7c7b\u6a21\u5757";
                break;
            case "FROM_BOOK_MAIN_BUSINESS":
            case "FROM_LESSON_JINGANG_BANNER":
                // 这两类来源直接使用调用方传入的值
                eventSource = defaultValue;
                break;
            case "FROM_BOOK_LIST":
                eventSource = "\u4e3b\u9898\u4e66\u5355";
                break;
            case "FROM_EDITOR_RECOMMEND":
                eventSource = "\u7f16\u8f91\u63a8\u8350";
                break;
            case "FROM_LESSON_HOT_LESSON":
                eventSource = "\u70ed\u95e8\u8bfe\u7a0b";
                break;
            case "FROM_HOME_PAGE":
                eventSource = "\u4e2a\u4eba\u4e3b\u9875";
                break;
            case "FROM_BOOK_REC_BOOK_NEW":
                eventSource = "\u672c\u5468\u65b0\u4e66";
                break;
            case "FROM_BANNER_WELCOME":
                eventSource = "\u5f00\u5c4f";
                break;
            case "FROM_SEARCH_HINT":
                eventSource = "\u641c\u7d22\u6846\u5185\u6587\u6848";
                break;
            case "FROM_FIND_REC":
                eventSource = "\u53d1\u73b0-\u63a8\u8350";
                break;
            case "FROM_BANNER_GIFTCARD":
                eventSource = "\u793c\u54c1\u5361banner";
                break;
            case "FROM_SEARCH":
                eventSource = "\u641c\u7d22\u9875";
                break;
            case "FROM_SMALL_TARGET_V4_RECOMMEND_BOOK":
                eventSource = "\u5c0f\u76ee\u6807\u8be6\u60c5\u9875-\u63a8\u8350\u4e66\u7c4d";
                break;
            case "FROM_ALBUM_FREE_NOW":
                eventSource = "\u9650\u65f6\u514d\u8d39";
                break;
            case "FROM_PAGE_FIND_CONTENT":
            case "FROM_FIND_ARTICLE":
                eventSource = "\u53d1\u73b0\u9875";
                break;
            case "FROM_LESSON_NEW_ONLINE":
                eventSource = "\u6700\u65b0\u4e0a\u7ebf";
                break;
            case "SMALL_TARGET_ENTRANCE":
                eventSource = "\u5c0f\u76ee\u6807\u9996\u9875\u5165\u53e3";
                break;
            case "FROM_HOME_PAGE_THINKING":
                eventSource = "\u4e2a\u4eba\u60f3\u6cd5";
                break;
            case "FROM_BOOK_REC_MAIN":
                eventSource = "\u63a8\u8350\u5206\u7c7b";
                break;
            case "FROM_BOOK_REC_TYPE_FREE":
                eventSource = "\u514d\u8d39\u4f53\u9a8c";
                break;
            case "FROM_PAGE_CREATE_COLLECTION":
                eventSource = "\u81ea\u5efa\u4e66\u5355\u9875";
                break;
            // Unmatched constants reset to the empty string explicitly, matching the initial
            // value.
            case "FROM_DEFAULT":
            default:
                eventSource = "";
                break;
        }
        // Six class-name overrides follow and take precedence over the switch. This list differs
        // from getGioSourceByFrom, which checks the idea-detail class but not the daily-recommend
        // or exclusive-book-list classes.
        if (AppProviderManager.getAppDatadProvider().getBookRecommendFragmentData().getName().equals(fromConst)) {
            eventSource = "\u8bfb\u4e66\u5206\u7c7b\u63a8\u8350";
        } else if (AppProviderManager.getAppDatadProvider().getAlbumDownloadMainActivityData().getSimpleName().equals(fromConst)) {
            eventSource = "\u4e0b\u8f7d\u5217\u8868";
        } else if (AppProviderManager.getAppDatadProvider().getPlayHistoryFragmentClassData().getSimpleName().equals(fromConst)) {
            eventSource = "\u5386\u53f2";
        } else if (AppProviderManager.getAppDatadProvider().getMyLikeBookDetailActivityData().getSimpleName().equals(fromConst)) {
            eventSource = "\u6536\u85cf\u5217\u8868";
        } else if (AppProviderManager.getAppDatadProvider().getDailyRecommendActivityData().getSimpleName().equals(fromConst)) {
            eventSource = "\u53d1\u73b0-\u8350\u542c";
        } else if (AppProviderManager.getAppDatadProvider().getExclusiveBookListActivityData().getSimpleName().equals(fromConst)) {
            eventSource = "\u4e13\u5c5e\u4e66\u5355\u8be6\u60c5\u9875";
        }
        return eventSource;
    }

    //记录哪些音频已开始播放且尚未上报结束事件
    public static void setAudioPlaying(Context context, String mediaId, boolean isPlaying) {
        // The uid part of each key is the logged-in user's id passed through makeSafe, or -1 for a
        // guest. A flag written while logged out is therefore not found after login, and the other
        // way round.
        String uid = UserService.getInstance().isLoggedIn() ? StringUtil.makeSafe(UserService.getInstance().getUserBean().getUid()) : "-1";
        // Example: user 7, media 42 and true store true under key 7_42_playstatus.
        String key = uid + "_" + mediaId + "_" + KEY_PLAY_STATUS;
        SharedPreferences prefer = context.getSharedPreferences("zaltevia_normal", Context.MODE_PRIVATE);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read straight after sees the new value.
        prefer.edit().putBoolean(key, isPlaying).apply();
    }

    /**
     * Tells whether the last played media still has its playing flag set, meaning no end report
     * has cleared it. Returns false when there is no last played media or no flag was ever stored
     * for this user and id.
     */
    public static boolean isPreAudioWthoutEndEvent(Context context) {
        String uid = UserService.getInstance().isLoggedIn() ? StringUtil.makeSafe(UserService.getInstance().getUserBean().getUid()) : "-1";

        GlobalLastPlayedMediaTB globalLastPlayedMediaModel = GlobalLastPlayedMediaManager.getGlobalLastPlayedMediaModel();
        if (globalLastPlayedMediaModel == null) {
            return false;
        }
        String mediaId = null;
        // The id chosen here has to match the one the writer used: a book is keyed by its fragment
        // id, not its book id, then comes program id, then resource id.
        // perFormBeforeMediaEndByExitApp and sendPreSensorData clear the flag using the same
        // order.
        if (globalLastPlayedMediaModel.getBookId() > 0) {
            mediaId = StringUtil.makeSafe(globalLastPlayedMediaModel.getFragmentId());
        } else if (globalLastPlayedMediaModel.getProgramId() > 0) {
            mediaId = StringUtil.makeSafe(globalLastPlayedMediaModel.getProgramId());
        } else if (StringUtil.isNotEmpty(globalLastPlayedMediaModel.getResourceId())) {
            mediaId = StringUtil.makeSafe(globalLastPlayedMediaModel.getResourceId());
        }
        String key = uid + "_" + mediaId + "_" + KEY_PLAY_STATUS;
        boolean isPlaying;
        SharedPreferences prefer = context.getSharedPreferences("zaltevia_normal", Context.MODE_PRIVATE);
        // getBoolean with default false means a never-written key reads as not playing.
        isPlaying = prefer.getBoolean(key, false);
        return isPlaying;
    }

    /**
     * Writes both start values in one editor so they are applied together. getStartTime and
     * getStartSysTime read them back with the same mediaId and current user.
     */
    public static void saveStartTimeAndSysTime(Context context, String mediaId, long startTime, long startSysTime) {
        String uid = UserService.getInstance().isLoggedIn() ? StringUtil.makeSafe(UserService.getInstance().getUserBean().getUid()) : "-1";
        String keyTime = uid + "_" + mediaId + "_" + KEY_START_TIME;
        String keySystime = uid + "_" + mediaId + "_" + KEY_START_SYS_TIME;

        SharedPreferences prefer = context.getSharedPreferences("zaltevia_normal", Context.MODE_PRIVATE);
        prefer.edit()
                .putLong(keyTime, startTime)
                .putLong(keySystime,startSysTime)
                .apply();
    }

    /**
     * Returns 0 when nothing was stored for this user and media, so callers cannot tell a missing
     * start from a stored 0.
     */
    public static long getStartTime(Context context, String mediaId) {
        String uid = UserService.getInstance().isLoggedIn() ? StringUtil.makeSafe(UserService.getInstance().getUserBean().getUid()) : "-1";
        String key = uid + "_" + mediaId + "_" + KEY_START_TIME;
        SharedPreferences prefer = context.getSharedPreferences("zaltevia_normal", Context.MODE_PRIVATE);
        return prefer.getLong(key, 0);
    }

    /**
     * Same key scheme with the startsystime suffix, and also 0 when absent.
     */
    public static long getStartSysTime(Context context, String mediaId) {
        String uid = UserService.getInstance().isLoggedIn() ? StringUtil.makeSafe(UserService.getInstance().getUserBean().getUid()) : "-1";
        String key = uid + "_" + mediaId + "_" + KEY_START_SYS_TIME;
        SharedPreferences prefer = context.getSharedPreferences("zaltevia_normal", Context.MODE_PRIVATE);
        return prefer.getLong(key, 0);
    }

    /**
     * Stop-side twin of saveStartTimeAndSysTime. In this class only sendPreSensorData reads these
     * values back.
     */
    public static void saveStopTimeAndSysTime(Context context, String mediaId, long stopTime, long stopSysTime) {
        String uid = UserService.getInstance().isLoggedIn() ? StringUtil.makeSafe(UserService.getInstance().getUserBean().getUid()) : "-1";
        String keyTime = uid + "_" + mediaId + "_" + KEY_STOP_TIME;
        String keySystime = uid + "_" + mediaId + "_" + KEY_STOP_SYS_TIME;

        SharedPreferences prefer = context.getSharedPreferences("zaltevia_normal", Context.MODE_PRIVATE);
        prefer.edit()
                .putLong(keyTime, stopTime)
                .putLong(keySystime, stopSysTime)
                .apply();
    }

    /**
     * Returns 0 when no stop was saved for this user and media.
     */
    public static long getStopTime(Context context, String mediaId) {
        String uid = UserService.getInstance().isLoggedIn() ? StringUtil.makeSafe(UserService.getInstance().getUserBean().getUid()) : "-1";
        String key = uid + "_" + mediaId + "_" + KEY_STOP_TIME;
        SharedPreferences prefer = context.getSharedPreferences("zaltevia_normal", Context.MODE_PRIVATE);
        return prefer.getLong(key, 0);
    }

    /**
     * Returns 0 when absent, like the other getters.
     */
    public static long getStopSysTime(Context context, String mediaId) {
        String uid = UserService.getInstance().isLoggedIn() ? StringUtil.makeSafe(UserService.getInstance().getUserBean().getUid()) : "-1";
        String key = uid + "_" + mediaId + "_" + KEY_STOP_SYS_TIME;
        SharedPreferences prefer = context.getSharedPreferences("zaltevia_normal", Context.MODE_PRIVATE);
        return prefer.getLong(key, 0);
    }

    /**
     * Sends one control-end event for the last played media and does nothing when there is none.
     * The playing flag and stored timestamps are left untouched here.
     */
    public static void perFormBeforeMediaEnd() {
        GlobalLastPlayedMediaTB globalLastPlayedMediaModel = GlobalLastPlayedMediaManager.getGlobalLastPlayedMediaModel();
        if (globalLastPlayedMediaModel == null) {
            return;
        }

        String eventSource = null;
        String contentId = null;

        // Picks the content id in the order resource id, book id, program id, which differs from
        // the book-first order the key lookups use. Media with both a resource id and a book id is
        // therefore reported by its resource id. If none of them is set, the event still goes out
        // with null source and content id.
        if (StringUtil.isNotEmpty(globalLastPlayedMediaModel.getResourceId())) {
            contentId = globalLastPlayedMediaModel.getResourceId();
            eventSource = "\u53d1\u73b0";
        } else if (globalLastPlayedMediaModel.getBookId() > 0) {
            contentId = StringUtil.makeSafe(globalLastPlayedMediaModel.getBookId());
            eventSource = "\u4e66\u7c4d";
        } else if (globalLastPlayedMediaModel.getProgramId() > 0) {
            contentId = StringUtil.makeSafe(globalLastPlayedMediaModel.getProgramId());
            eventSource = "\u8bfe\u7a0b\u8282\u76ee";
        }

        // Media type 1 selects one label and any other value selects the other. The album id is
        // sent only when a program id is positive and is null otherwise.
        SensorDataWrapper.controlPlayEnd(
                eventSource,
                globalLastPlayedMediaModel.getMediaType() == 1 ? "\u89c6\u9891" : "\u97f3\u9891",
                globalLastPlayedMediaModel.getPlayerMediaName(),
                contentId,
                globalLastPlayedMediaModel.getOneClassifyName(),
                globalLastPlayedMediaModel.getTwoClassifyName(),
                globalLastPlayedMediaModel.getProgramId() > 0 ? StringUtil.makeSafe(globalLastPlayedMediaModel.getAlbumId()) : null,
                "自动停止",
                "未知"
        );
    }

    /**
     * Handles an exit while media is playing. It sends a play-time event built from the stored
     * start times plus position, clears the playing flag for the chosen media, then always sends a
     * control-end event.
     */
    public static void perFormBeforeMediaEndByExitApp(int position) {
        GlobalLastPlayedMediaTB globalLastPlayedMediaModel = GlobalLastPlayedMediaManager.getGlobalLastPlayedMediaModel();
        if (globalLastPlayedMediaModel == null) {
            return;
        }


        String eventSource = null;
        String contentId = null;
        String mediaType = null;

        // eventSource and contentId follow resource-first order for the closing control-end event,
        // while the play-time branches below test book id first. One model can therefore be
        // reported under two different ids in the same call.
        if (StringUtil.isNotEmpty(globalLastPlayedMediaModel.getResourceId())) {
            contentId = globalLastPlayedMediaModel.getResourceId();
            eventSource = "\u53d1\u73b0";
        } else if (globalLastPlayedMediaModel.getBookId() > 0) {
            contentId = StringUtil.makeSafe(globalLastPlayedMediaModel.getBookId());
            eventSource = "\u4e66\u7c4d";
        } else if (globalLastPlayedMediaModel.getProgramId() > 0) {
            contentId = StringUtil.makeSafe(globalLastPlayedMediaModel.getProgramId());
            eventSource = "\u8bfe\u7a0b\u8282\u76ee";
        }


        //播放位置由毫秒四舍五入换算为秒
        int mediaDurationtTime;
        // Adding 500 before scaling rounds half up. For example, 1499 ms gives 1999 * 0.001 =
        // 1.999, truncated to 1, while 1500 ms gives 2.
        mediaDurationtTime = (int)(0.001 * (position + 500));

        // Stays 0 unless a branch runs; each branch then reads it from TimeUtils.getSystemTime.
        long stopTime = 0;
        // Book branch: the reported id is the book id, but the start times and playing flag are
        // keyed by the fragment id, matching how isPreAudioWthoutEndEvent builds its key.
        if (globalLastPlayedMediaModel.getBookId() > 0) {
            int bookProjectType;
            bookProjectType = globalLastPlayedMediaModel.getProjectType();
            // A project type equal to FEIFAN gets its own media-type label; every other book
            // project type shares the book label.
            if (bookProjectType == ProjectResourceHelper.ProjectTypeValue.FEIFAN) {//3代表非凡
                mediaType = "\u975e\u51e1";
            } else {
                mediaType = "\u4e66\u7c4d";
            }

            String mediaId = StringUtil.makeSafe(globalLastPlayedMediaModel.getBookId());

            stopTime = TimeUtils.getSystemTime(BaseLibApplication.getApplication());
            long startTime = getStartTime(BaseLibApplication.getApplication(), StringUtil.makeSafe(globalLastPlayedMediaModel.getFragmentId()));
            long startSysTime = getStartSysTime(BaseLibApplication.getApplication(), StringUtil.makeSafe(globalLastPlayedMediaModel.getFragmentId()));
            // The download check always gets both the fragment id and the resource id, whichever
            // branch runs.
            boolean downloadCompleted = DownloadManager.getInstance().isDownloadCompleted(UserService.getUserId(), globalLastPlayedMediaModel.getProjectType(), globalLastPlayedMediaModel.getFragmentId(), globalLastPlayedMediaModel.getResourceId());

            // Argument order matters here. The rounded position goes in the slot where
            // sendPreSensorData passes its stored stop time, and the freshly read system time goes
            // where it passes the stored stop system time. The pat audio label and event code 4
            // are fixed for every report in this class.
            SensorDataWrapper.mediaPlayTime(
                    getSensorMediaTypeByUbt("pat"),
                    mediaType,
                    getSensorEventTypeByUbt(4),
                    globalLastPlayedMediaModel.getPlayerMediaName(),
                    mediaId,
                    globalLastPlayedMediaModel.getOneClassifyName(),
                    globalLastPlayedMediaModel.getTwoClassifyName(),
                    globalLastPlayedMediaModel.getAlbumId() > 0 ? StringUtil.makeSafe(globalLastPlayedMediaModel.getAlbumId()) : null,
                    StringUtil.makeSafe(startTime),
                    StringUtil.makeSafe(mediaDurationtTime),
                    downloadCompleted,
                    StringUtil.makeSafe(startSysTime),
                    StringUtil.makeSafe(stopTime),
                    "\u6b63\u5f0f"
            );
            // Clearing the flag after the report makes isPreAudioWthoutEndEvent return false for
            // this media afterwards.
            setAudioPlaying(BaseLibApplication.getApplication(), StringUtil.makeSafe(globalLastPlayedMediaModel.getFragmentId()), false);
        } else if (globalLastPlayedMediaModel.getProgramId() > 0) {
            mediaType = "\u8bfe\u7a0b\u8282\u76ee";
            String mediaId = StringUtil.makeSafe(globalLastPlayedMediaModel.getProgramId());
            stopTime = TimeUtils.getSystemTime(BaseLibApplication.getApplication());
            long startTime = getStartTime(BaseLibApplication.getApplication(), StringUtil.makeSafe(globalLastPlayedMediaModel.getProgramId()));
            long startSysTime = getStartSysTime(BaseLibApplication.getApplication(), StringUtil.makeSafe(globalLastPlayedMediaModel.getProgramId()));
            // Same download query as the book branch, still built from the fragment id and
            // resource id rather than the program id.
            boolean downloadCompleted = DownloadManager.getInstance().isDownloadCompleted(UserService.getUserId(), globalLastPlayedMediaModel.getProjectType(), globalLastPlayedMediaModel.getFragmentId(), globalLastPlayedMediaModel.getResourceId());


            SensorDataWrapper.mediaPlayTime(
                    getSensorMediaTypeByUbt("pat"),
                    mediaType,
                    getSensorEventTypeByUbt(4),
                    globalLastPlayedMediaModel.getPlayerMediaName(),
                    mediaId,
                    globalLastPlayedMediaModel.getOneClassifyName(),
                    globalLastPlayedMediaModel.getTwoClassifyName(),
                    globalLastPlayedMediaModel.getAlbumId() > 0 ? StringUtil.makeSafe(globalLastPlayedMediaModel.getAlbumId()) : null,
                    StringUtil.makeSafe(startTime),
                    StringUtil.makeSafe(mediaDurationtTime),
                    downloadCompleted,
                    StringUtil.makeSafe(startSysTime),
                    StringUtil.makeSafe(stopTime),
                    "\u6b63\u5f0f"
            );
            // Clears the flag under the program id, the same id isPreAudioWthoutEndEvent picks for
            // a program.
            setAudioPlaying(BaseLibApplication.getApplication(), StringUtil.makeSafe(globalLastPlayedMediaModel.getProgramId()), false);
        } else if (StringUtil.isNotEmpty(globalLastPlayedMediaModel.getResourceId())) {
            mediaType = "\u53d1\u73b0";
            String mediaId = StringUtil.makeSafe(globalLastPlayedMediaModel.getResourceId());
            stopTime = TimeUtils.getSystemTime(BaseLibApplication.getApplication());
            long startTime = getStartTime(BaseLibApplication.getApplication(), StringUtil.makeSafe(globalLastPlayedMediaModel.getResourceId()));
            long startSysTime = getStartSysTime(BaseLibApplication.getApplication(), StringUtil.makeSafe(globalLastPlayedMediaModel.getResourceId()));
            boolean downloadCompleted = DownloadManager.getInstance().isDownloadCompleted(UserService.getUserId(), globalLastPlayedMediaModel.getProjectType(), globalLastPlayedMediaModel.getFragmentId(), globalLastPlayedMediaModel.getResourceId());

            SensorDataWrapper.mediaPlayTime(
                    getSensorMediaTypeByUbt("pat"),
                    mediaType,
                    getSensorEventTypeByUbt(4),
                    globalLastPlayedMediaModel.getPlayerMediaName(),
                    mediaId,
                    globalLastPlayedMediaModel.getOneClassifyName(),
                    globalLastPlayedMediaModel.getTwoClassifyName(),
                    globalLastPlayedMediaModel.getAlbumId() > 0 ? StringUtil.makeSafe(globalLastPlayedMediaModel.getAlbumId()) : null,
                    StringUtil.makeSafe(startTime),
                    StringUtil.makeSafe(mediaDurationtTime),
                    downloadCompleted,
                    StringUtil.makeSafe(startSysTime),
                    StringUtil.makeSafe(stopTime),
                    "\u6b63\u5f0f"
            );
            // Clears the flag under the resource id used for the start-time lookups above.
            setAudioPlaying(BaseLibApplication.getApplication(), StringUtil.makeSafe(globalLastPlayedMediaModel.getResourceId()), false);
        }

        // Sent even when no branch above matched, in which case source and content id are null.
        // The eighth argument is a different literal from the one perFormBeforeMediaEnd sends.
        SensorDataWrapper.controlPlayEnd(
                eventSource,
                globalLastPlayedMediaModel.getMediaType() == 1 ? "\u89c6\u9891" : "\u97f3\u9891",
                globalLastPlayedMediaModel.getPlayerMediaName(),
                contentId,
                globalLastPlayedMediaModel.getOneClassifyName(),
                globalLastPlayedMediaModel.getTwoClassifyName(),
                globalLastPlayedMediaModel.getProgramId() > 0 ? StringUtil.makeSafe(globalLastPlayedMediaModel.getAlbumId()) : null,
                "意外停止",
                "未知"
        );
    }


    /**
     * 发送上次播放的埋点事件（书籍 课程节目 发现流）
     */
    public static void sendPreSensorData(Context context) {

        // Reports the previous play from stored start and stop times, then clears its playing
        // flag. When there is no last played media, nothing is sent or cleared.
        String uid = UserService.getInstance().isLoggedIn() ? StringUtil.makeSafe(UserService.getInstance().getUserBean().getUid()) : "-1";

        GlobalLastPlayedMediaTB globalLastPlayedMediaModel = GlobalLastPlayedMediaManager.getGlobalLastPlayedMediaModel();
        if (globalLastPlayedMediaModel == null) {
            return;
        }
        String mediaId = null;
        // Same id choice as isPreAudioWthoutEndEvent, so the timestamps read and the flag cleared
        // here are the ones written under that key.
        if (globalLastPlayedMediaModel.getBookId() > 0) {
            mediaId = StringUtil.makeSafe(globalLastPlayedMediaModel.getFragmentId());
        } else if (globalLastPlayedMediaModel.getProgramId() > 0) {
            mediaId = StringUtil.makeSafe(globalLastPlayedMediaModel.getProgramId());
        } else if (StringUtil.isNotEmpty(globalLastPlayedMediaModel.getResourceId())) {
            mediaId = StringUtil.makeSafe(globalLastPlayedMediaModel.getResourceId());
        }
        String keyTime = uid + "_" + mediaId + "_" + KEY_START_TIME;
        String keySystTime = uid + "_" + mediaId + "_" + KEY_START_SYS_TIME;
        String keyTimeStop = uid + "_" + mediaId + "_" + KEY_STOP_TIME;
        String keySystTimeStop = uid + "_" + mediaId + "_" + KEY_STOP_SYS_TIME;

        //是否是下载的
        boolean downloadCompleted = DownloadManager.getInstance().isDownloadCompleted(
                UserService.getUserId(),
                globalLastPlayedMediaModel.getProjectType(),
                globalLastPlayedMediaModel.getFragmentId(),
                globalLastPlayedMediaModel.getResourceId()
        );

        // Each getter rebuilds the same uid_mediaId_suffix key for the current user. A missing
        // value comes back as 0 and is sent unchanged.
        long startTime = getStartTime(context, mediaId);
        long startSysTime = getStartSysTime(context, mediaId);
        long stopTime = getStopTime(context, mediaId);
        long stopSysTime = getStopSysTime(context, mediaId);

        // The report id is the book id even though the timestamps were looked up under the
        // fragment id.
        if (globalLastPlayedMediaModel.getBookId() > 0) {
            String mediaType;
            int bookProjectType = globalLastPlayedMediaModel.getProjectType();
            // As in the exit path, FEIFAN books get their own media-type label and all other book
            // project types share one.
            if (bookProjectType == ProjectResourceHelper.ProjectTypeValue.FEIFAN) {//3代表非凡
                mediaType = "\u975e\u51e1";
            } else {
                mediaType = "\u4e66\u7c4d";
            }
            // Unlike the exit path, the stored stop time fills the slot that takes the rounded
            // position there, and the stored stop system time follows the start system time.
            SensorDataWrapper.mediaPlayTime(
                    getSensorMediaTypeByUbt("pat"),
                    mediaType,
                    getSensorEventTypeByUbt(4),
                    globalLastPlayedMediaModel.getPlayerMediaName(),
                    StringUtil.makeSafe(globalLastPlayedMediaModel.getBookId()),
                    globalLastPlayedMediaModel.getOneClassifyName(),
                    globalLastPlayedMediaModel.getTwoClassifyName(),
                    globalLastPlayedMediaModel.getAlbumId() > 0 ? StringUtil.makeSafe(globalLastPlayedMediaModel.getAlbumId()) : null,
                    StringUtil.makeSafe(startTime),
                    StringUtil.makeSafe(stopTime),//停止时间
                    downloadCompleted,
                    StringUtil.makeSafe(startSysTime),
                    StringUtil.makeSafe(stopSysTime),
                    "未知"
            );

        } else if (globalLastPlayedMediaModel.getProgramId() > 0) {
            // Program branch, reached only when the book id is not positive; it reports under the
            // program id.
            String mediaType = "\u8bfe\u7a0b\u8282\u76ee";
            SensorDataWrapper.mediaPlayTime(
                    getSensorMediaTypeByUbt("pat"),
                    mediaType,
                    getSensorEventTypeByUbt(4),
                    globalLastPlayedMediaModel.getPlayerMediaName(),
                    StringUtil.makeSafe(globalLastPlayedMediaModel.getProgramId()),
                    globalLastPlayedMediaModel.getOneClassifyName(),
                    globalLastPlayedMediaModel.getTwoClassifyName(),
                    globalLastPlayedMediaModel.getAlbumId() > 0 ? StringUtil.makeSafe(globalLastPlayedMediaModel.getAlbumId()) : null,
                    StringUtil.makeSafe(startTime),
                    StringUtil.makeSafe(stopTime),
                    downloadCompleted,
                    StringUtil.makeSafe(startSysTime),
                    StringUtil.makeSafe(stopSysTime),
                    "\u6b63\u5f0f"
            );
        } else if (StringUtil.isNotEmpty(globalLastPlayedMediaModel.getResourceId())) {
            // Resource branch, reached only when neither the book id nor the program id is
            // positive.
            String mediaType = "\u53d1\u73b0";
            SensorDataWrapper.mediaPlayTime(
                    getSensorMediaTypeByUbt("pat"),
                    mediaType,
                    getSensorEventTypeByUbt(4),
                    globalLastPlayedMediaModel.getPlayerMediaName(),
                    StringUtil.makeSafe(globalLastPlayedMediaModel.getResourceId()),
                    globalLastPlayedMediaModel.getOneClassifyName(),
                    globalLastPlayedMediaModel.getTwoClassifyName(),
                    globalLastPlayedMediaModel.getAlbumId() > 0 ? StringUtil.makeSafe(globalLastPlayedMediaModel.getAlbumId()) : null,
                    StringUtil.makeSafe(startTime),
                    StringUtil.makeSafe(stopTime),//停止时间
                    downloadCompleted,
                    StringUtil.makeSafe(startSysTime),
                    StringUtil.makeSafe(stopSysTime),
                    "\u6b63\u5f0f"
            );
        }
        // Runs after whichever branch fired, so the flag is cleared even when no report was sent.
        setAudioPlaying(context, mediaId, false);
    }

    /**
     * 类型
     *
     * @return 书籍、课程节目、发现或非凡
     */
    public static String getSensorTypeByUbt(int playType) {
        String sensorType = null;

        switch (playType) {
            case 0:
                sensorType = "\u4e66\u7c4d";
                break;
            case 1:
                sensorType = "\u8bfe\u7a0b\u8282\u76ee";
                break;
            case 2:
                sensorType = "\u53d1\u73b0";
                break;
            case 3:
                sensorType = "\u975e\u51e1";
                break;
            default:
                break;
        }
        return sensorType;

    }

    /**
     * 事件类型-ubt里面的type
     */
    public static String getSensorEventTypeByUbt(int ubtType) {
        String LogType = null;

        switch (ubtType) {
            case -1:
                LogType = "\u5176\u4ed6";
                break;
            case 1:
                LogType = "\u7528\u6237\u4e3b\u52a8\u6682\u505c";
                break;
            case 2:
                LogType = "\u64ad\u653e\u5b8c\u6210";
                break;
            case 3:
                LogType = "\u6743\u9650\u88ab\u5f3a\u5360";
                break;
            case 4:
                LogType = "\u5f02\u5e38\u6682\u505c";
                break;
            case 5:
                LogType = "\u62d6\u52a8";
                break;
            case 6:
                LogType = "5s\u66f4\u65b0\u72b6\u6001";
                break;
            default:
                break;
        }
        return LogType;
    }

    /**
     * 媒体类型：pat 为音频，pvt 为视频
     */
    public static String getSensorMediaTypeByUbt(String userActionParams) {
        if (StringUtil.isNullOrEmpty(userActionParams)) {
            return null;
        }
        String mediaType = null;
        switch (userActionParams) {
            case "pat":
                mediaType = "\u97f3\u9891";
                break;
            case "pvt":
                mediaType = "\u89c6\u9891";
                break;
            default:
                break;
        }
        return mediaType;
    }



    /**
     * 用户身份
     */
    public static String getUserCharacter() {
        String anInt = "";
        // The switch reads the role once, so a role change during the call does not affect the
        // result.
        switch (UserService.getInstance().getUserRole()) {
            case NO_LOGIN:
                anInt = "\u672a\u767b\u5f55";
                break;
            case NO_ADMISSION:
                anInt = "\u4ec5\u6ce8\u518c";
                break;
            case IS_TRIAL:
                anInt = "\u4f53\u9a8c\u671f\u5185";
                break;
            case TRIAL_EXPIRE:
                anInt = "\u4f53\u9a8c\u8fc7\u671f";
                break;
            case IS_VIP:
                anInt = "\u6b63\u5f0f\u671f\u5185";
                break;
            case VIP_EXPIRE:
                anInt = "\u6b63\u5f0f\u8fc7\u671f";
                break;
            default:
                break;
        }
        return anInt;
    }



}
