/*
 * Static helpers turn page-source codes, event and content-type codes, media codes and the current
 * user role into the labels sent to analytics, and keep the play-session records those reports
 * need. Most mapping methods give "" or null when no mapping applies. Start and stop times and a
 * per-resource play-status flag are stored in the private "zaltevia_normal" preferences. Each key
 * joins the current user id (or "-1"), a resource id and one of the KEY_ suffixes. setAudioPlaying
 * and the save methods write these entries, while sendPreSensorData and
 * perFormBeforeMediaEndByExitApp read them back for the item UserLastPlayedAudioManager returns,
 * report an abnormal pause through SensorDataWrapper and clear the flag. performFeedCardView sends
 * a view event for fully visible cards in a RecyclerView feed.
 */
package io.zaltevia.valmeto.helper;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.bean.LastPlayedAudio;
import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.lib.basic.model.FindInfoListModel;
import io.zaltevia.lib.basic.model.FocusListModel;
import io.zaltevia.valmeto.book.BookRecommendFragment;
import io.zaltevia.valmeto.club.download.AlbumDownloadMainActivity;
import io.zaltevia.valmeto.club.history.PlayHistoryFragment;
import io.zaltevia.valmeto.club.idea.ideadetail.IdeaDetailActivity;
import io.zaltevia.valmeto.find.dailyrecommend.DailyRecommendActivity;
import io.zaltevia.valmeto.find.intergration.IntegrationAdapter;
import io.zaltevia.valmeto.find.readingfree.MyLikeBookDetailActivity;
import io.zaltevia.valmeto.handler.UserBeanHandler;
import io.zaltevia.valmeto.service.DownloadManager;
import io.zaltevia.valmeto.service.UserLastPlayedAudioManager;
import io.zaltevia.valmeto.service.user.UserService;
import io.zaltevia.sensors.SensorDataWrapper;

/**
 * The static methods read and write no field of this class; the state they share lives in the
 * "zaltevia_normal" SharedPreferences file, under keys rebuilt from the login state on every call.
 */
public class PointHelper {
    private LastPlayedAudio mUserLastPlayedAudio;
    /**
     * Suffixes appended to "<uid>_<resourceId>_" to form preference keys; the four time suffixes
     * hold long values and KEY_PLAY_STATUS holds a boolean flag.
     */
    public static final String KEY_START_TIME="starttime";
    public static final String KEY_STOP_TIME="stoptime";
    public static final String KEY_START_SYS_TIME="startsystime";
    public static final String KEY_STOP_SYS_TIME="stopsystime";
    public static final String KEY_PLAY_STATUS="playstatus";




    /**
     * banner的跳转的页面
     * */
    public static boolean fromBanner(String from) {
        // True only for the nine FROM_BANNER_* codes, the same set getGioSourceByFrom maps to
        // "banner". Calling equals on the literals makes a null from give false instead of
        // throwing.
        return "FROM_BANNER_WELCOME".equals(from)||
                "FROM_BANNER_DIALOG".equals(from)
                ||"FROM_BANNER_BOOK".equals(from)||
                "FROM_BANNER_FIND".equals(from)
                ||"FROM_BANNER_MINE".equals(from)
                ||"FROM_BANNER_GIFTCARD".equals(from)
                ||"FROM_BANNER_KNOWLEDGE".equals(from)
                ||"FROM_BANNER_SIGN_ACTIVITY".equals(from)
                ||"FROM_BANNER_SIGN_IMG".equals(from);
    }
    /**
     * 获取sensor的renwu事件
     * */
    public static String getSensorEventTypeByUbt(int eventType) {
        // Codes 1 to 6 and -1 each map to one label. Any other code, such as 0 or 7, matches no
        // case, so null is returned and callers must cope with a null event name.
        String eventName = null;
        switch (eventType) {
            case 1:
                eventName = "用户主动暂停";
                break;
            case 2:
                eventName = "播放完成";
                break;
            case 3:
                eventName = "权限被强占";
                break;
            case 4:
                eventName = "异常暂停";
                break;
            case 5:
                eventName = "拖动";
                break;
            case 6:
                eventName = "5s更新状态";
                break;
            case -1:
                eventName = "其他";
                break;
        }
        return eventName;
    }
    /**
     * 获取界面来源
     *
     */
    public static String getSensorSourceByFrom(String from, String source){
        // A null or empty from returns "" at once, so neither the switch nor the class-name checks
        // below run, and the caller's source is dropped as well.
        if (StringUtil.isNullOrEmpty(from)) {
            return "";
        }
        // Every case except the two under 精品页面 overwrites source, and unknown codes reach the
        // default and become "". The caller's source therefore survives only for
        // FROM_LESSON_JINGANG_BANNER and FROM_BOOK_MAIN_BUSINESS. Several codes share a label; for
        // example FROM_LESSON_CATEGORY_LIST and FROM_BOOK_LIST_PAGE both give "分类列表".
        switch (from) {
            case "FROM_FLOAT_VIEW":
                source = "悬浮条";
                break;
            case "FROM_BANNER_WELCOME":
                source = "开屏";
                break;
            case "FROM_BANNER_DIALOG":
                source = "弹框";
                break;
            case "FROM_BANNER_BOOK":
                source = "读书banner";
                break;
            case "FROM_BANNER_FIND":
                source = "发现banner";
                break;
            case "FROM_BANNER_MINE":
                source = "我的banner";
                break;
            case "FROM_BANNER_GIFTCARD":
                source = "礼品卡banner";
                break;
            case "FROM_BANNER_KNOWLEDGE":
                source = "智行学院banner";
                break;
            case "FROM_BANNER_SIGN_ACTIVITY":
                source = "签到banner";
                break;
            case "FROM_BANNER_SIGN_IMG":
                source = "签到图";
                break;
            //榜单分类推荐
            case "FROM_BOOK_REC_BOOK_NEW": // 本周新书
                source = "本周新书";
                break;
            case "FROM_BOOK_REC_BOOK_RECENT_NEW": // 近期新书
                source = "近期新书";
                break;
            case "FROM_BOOK_REC_TYPE_FREE": // 免费体验
                source = "免费体验";
                break;
            case "FROM_BOOK_REC_GUESS_LIKE": // 猜你喜欢
                source = "猜你喜欢";
                break;
            case "FROM_BOOK_LIST":// 好书共读
                source = "主题书单";
                break;

            //发现Bar
            case "FROM_FIND_REC":// 推荐
                source = "发现-推荐";
                break;
            case "FROM_FIND_DICTIONARY":// 看点
                source = "发现-看点";
                break;
            case "FROM_FIND_DAILYCARD":// 今日
                source = "发现-今日";
                break;
            case "FROM_FIND_WONDERFUL_ACTIVITY":// 活动
                source = "发现-活动";
                break;
            //精选
            case "FROM_EDITOR_RECOMMEND": // 编辑推荐
                source = "编辑推荐";
                break;
            //精品页面
            case "FROM_LESSON_JINGANG_BANNER": // 金刚位
            case "FROM_BOOK_MAIN_BUSINESS":
                // the passed-in source is kept
                break;
            case "FROM_LESSON_HOT_LESSON":
                source = "热门课程";
                break;
            case "FROM_LESSON_NEW_ONLINE":
                source = "最新上线";
                break;
            case "FROM_LESSON_CATEGORY_MODULE":
                source = "分类模块";
                break;
            case "FROM_LESSON_CATEGORY_LIST":
                source = "分类列表";
                break;
            //限时免费页面
            case "FROM_ALBUM_FREE_NOW": // 限时免费
                source = "限时免费";
                break;
            case "FROM_RANKING_DETAIL_POPULARITY":// 榜单详情人气
            case "FROM_RANKING_DETAIL_SOARING":// 榜单详情飙升
            case "FROM_RANKING_DETAIL_WORDOFMOUSE":// 榜单详情口碑
                source = "读书榜单";
                break;
            case "FROM_BOOK_LIST_PAGE": // 分类列表
                source = "分类列表";
                break;
            case "FROM_SEARCH":// 搜索页
                source = "搜索页";
                break;
            case "FROM_ALBUM_DETAIL": // 专辑详情页
            case "FROM_PAGE_PROGRAM_CONTENT": // 课程详情
                source = "课程页";
                break;
            case "FROM_PAGE_FIND_CONTENT": // 发现详情
            case "FROM_FIND_ARTICLE": // 发现文章推荐
                source = "发现页";
                break;
            case "FROM_PAGE_BOOK_CONTENT": // 书籍详情
                source = "书籍页";
                break;
            case "FROM_PAGE_OPEN_VIP": // VIP开通页
                source = "VIP开通页";
                break;
            case "FROM_BOOK_REC_MAIN": // 推荐大分类
                source = "推荐分类";
                break;
            case "FROM_MY_PURCHASE": // 我的已购
                source = "我的已购";
                break;
            case "FROM_NOTIFI_LIST": // 通知列表
                source = "通知列表";
                break;
            case "FROM_HOME_PAGE_RECENTLY_STUDYING": // 个人最近在学
                source = "个人最近在学";
                break;
            case "FROM_HOME_PAGE_THINKING": // 个人想法
                source = "个人想法";
                break;
            case "FROM_LEARNING_CENTER": // 学习中心
                source = "学习中心";
                break;
            case "FROM_PAGE_SIGN_HISTORY_LIST": // 签到历史列表
                source = "签到历史列表";
                break;
            case "FROM_PAGE_CREATE_COLLECTION": // 自建书单页
                source = "自建书单页";
                break;
            case "FROM_PAGE_MY_LIKE_COLLECTION": // 默认书单页
                source = "默认书单页";
                break;
            case "FROM_CAMP_MAIN": // 训练营首页
                source = "训练营首页";
                break;
            case "FROM_DEFAULT":
            default:
                source = "";
                break;
        }

        // Runs after the switch. A class name matches no case, so the switch has set "" and this
        // chain replaces it. BookRecommendFragment is compared by its fully qualified name while
        // the other four use simple names, so callers must pass the form each check expects;
        // passing "PlayHistoryFragment" yields "历史".
        if (BookRecommendFragment.class.getName().equals(from)) {
            source = "读书分类推荐";
        }else if(AlbumDownloadMainActivity.class.getSimpleName().equals(from)){
            source = "下载列表";
        }else if (PlayHistoryFragment.class.getSimpleName().equals(from)) {
            source="历史";
        }else if (MyLikeBookDetailActivity.class.getSimpleName().equals(from)) {
            source="收藏列表";
        } else if (DailyRecommendActivity.class.getSimpleName().equals(from)) {
            source="发现-荐听";
        }

        return source;
    }
    public static String getGioSourceByFrom(String from) {
        // Takes the same input codes as getSensorSourceByFrom but uses a separate label set and no
        // caller-supplied fallback: source starts as "" and unknown codes hit the empty default.
        if (StringUtil.isNullOrEmpty(from)) {
            return "";
        }
        String source = "";
        // Labels differ from the other mapping per code. FROM_BOOK_REC_BOOK_RECENT_NEW gives
        // "推荐分类" here but "近期新书" there, and all nine banner codes collapse to "banner". Codes with
        // no case here, such as FROM_LESSON_HOT_LESSON or FROM_CAMP_MAIN, yield "".
        switch (from) {
            case "FROM_DEFAULT":
                source = "";
                break;
            case "FROM_BANNER_WELCOME":
            case "FROM_BANNER_DIALOG":
            case "FROM_BANNER_BOOK":
            case "FROM_BANNER_FIND":
            case "FROM_BANNER_MINE":
            case "FROM_BANNER_GIFTCARD":
            case "FROM_BANNER_KNOWLEDGE":
            case "FROM_BANNER_SIGN_ACTIVITY":
            case "FROM_BANNER_SIGN_IMG":
                source = "banner";
                break;
            //榜单分类推荐
            case "FROM_BOOK_REC_MAIN": // 推荐大分类
            case "FROM_BOOK_REC_BOOK_RECENT_NEW": // 近期新书
                source = "推荐分类";
                break;
            case "FROM_BOOK_REC_BOOK_NEW": // 本周新书
                source = "本周新书";
                break;
            case "FROM_BOOK_REC_TYPE_FREE": // 免费体验
                source = "免费体验";
                break;
            case "FROM_BOOK_REC_GUESS_LIKE": // 猜你喜欢
                source = "猜你喜欢";
                break;
            case "FROM_BOOK_LIST":// 好书共读
                source = "好书共读";
                break;

            case "FROM_FIND_ARTICLE":// 发现文章推荐
                source = "发现文章推荐";
                break;
            case "FROM_ALBUM_DETAIL":// 专辑详情页
                source = "专辑详情页";
                break;
            case "FROM_EDITOR_RECOMMEND": // 编辑推荐
                source = "编辑推荐";
                break;

            case "FROM_RANKING_DETAIL_POPULARITY":// 榜单详情人气
                source = "榜单-人气";
                break;
            case "FROM_RANKING_DETAIL_SOARING":// 榜单详情飙升
                source = "榜单-飙升";
                break;
            case "FROM_RANKING_DETAIL_WORDOFMOUSE":// 榜单详情口碑
                source = "榜单-口碑";
                break;


            case "FROM_BOOK_LIST_PAGE": // 分类列表
                source = "分类列表";
                break;
            case "FROM_SEARCH":// 搜索页
                source = "搜索结果";
                break;
            case "FROM_PAGE_PROGRAM_CONTENT": // 课程详情
            case "FROM_PAGE_FIND_CONTENT": // 发现详情
            case "FROM_PAGE_BOOK_CONTENT": // 书籍详情
                source = "书籍推荐";
                break;
            case "FROM_MY_PURCHASE": // 我的已购
                source = "我的已购";
                break;
            case "FROM_FLOAT_VIEW": // 悬浮条
                source = "悬浮横条";
                break;
            default:
                break;
        }
        // Class-name overrides as in getSensorSourceByFrom, with some different labels and an
        // extra entry for IdeaDetailActivity. DailyRecommendActivity has no entry here, so its
        // simple name yields "".
        if (BookRecommendFragment.class.getName().equals(from)) {
            source = "推荐分类";
        } else if (AlbumDownloadMainActivity.class.getSimpleName().equals(from)) {
            source="下载列表";
        } else if (PlayHistoryFragment.class.getSimpleName().equals(from)) {
            source="播放历史";
        } else if (MyLikeBookDetailActivity.class.getSimpleName().equals(from)) {
            source="收藏列表";
        }else if (IdeaDetailActivity.class.getSimpleName().equals(from)) {
            source="想法详情页";
        }
        return source;
    }
    /**
     * 获取sensor的type
     * */
    public static String getSensorTypeByUbt(int type) {
        // Content-type codes 0 to 3 map to the book, course program, discover and 非凡 labels; any
        // other code returns null.
        String source = null;
        switch (type) {
            case 0:
                source = "书籍";
                break;
            case 1:
                source = "课程节目";
                break;
            case 2:
                source = "发现";
                break;
            case 3:
                source = "非凡";
                break;
        }
        return source;
    }

    public static String getSensorMediaTypeByUbt(String ubt) {
        // Only "pat" (mapped to the audio label) and "pvt" (the video label) are known; null,
        // empty or any other code returns null. Every play-time report in this class passes "pat".
        String idea = null;
        if(StringUtil.isNullOrEmpty(ubt)){
            return null;
        }
        switch (ubt) {
            case "pat":
                idea = "音频";
                break;
            case "pvt":
                idea = "视频";
                break;
        }
        return idea;
    }

    /**
     * 获取用户角色
     */
    public static String getUserCharacter() {
        // Reads the role from UserService on each call, so the label follows the current login.
        // The six listed roles each have a label, and any other value leaves "" rather than null.
        String userCharacter = "";
        switch (UserService.getInstance().getUserRole()) {
            case NO_LOGIN:
                userCharacter = "未登录";
                break;
            case TRIAL_EXPIRE:
                userCharacter = "体验过期";
                break;
            case IS_TRIAL:
                userCharacter = "体验期内";
                break;
            case VIP_EXPIRE:
                userCharacter = "正式过期";
                break;
            case IS_VIP:
                userCharacter = "正式期内";
                break;
            case NO_ADMISSION:
                userCharacter = "仅注册";
                break;
            default:
                break;
        }
        return userCharacter;
    }


    public static  long getStartTime(Context context, String resourceId){
        // Keys are "<uid>_<resourceId>_<suffix>" in the "zaltevia_normal" file, with "-1" as the uid
        // when logged out. For example, uid 42 and resource "1001" give "42_1001_starttime", and
        // logged out gives "-1_1001_starttime". Play started logged in is not found after logout,
        // and the read returns 0.
        String userIdResourceIdStartTime = (UserService.getInstance().isLoggedIn() ? StringUtil.makeSafe(UserService.getInstance().getUserBean().getUid()): "-1")+"_"+resourceId+"_"+KEY_START_TIME;
        // Absent keys read as 0, so a caller cannot tell a start time that was never saved from a
        // stored 0.
        SharedPreferences sharedPreferences =  context.getSharedPreferences("zaltevia_normal", Context.MODE_PRIVATE);
        return Long.valueOf(sharedPreferences.getLong(userIdResourceIdStartTime,0));
    }
    public static  long getStopTime(Context context, String resourceId){
        // Reads the stop time that saveStopTimeAndSysTime wrote, using the same user-and-resource
        // key scheme as getStartTime, and gives 0 when absent.
        String userIdResourceIdStopTime = (UserService.getInstance().isLoggedIn() ? StringUtil.makeSafe(UserService.getInstance().getUserBean().getUid()): "-1")+"_"+resourceId+"_"+KEY_STOP_TIME;
        SharedPreferences sharedPreferences =  context.getSharedPreferences("zaltevia_normal", Context.MODE_PRIVATE);
        return Long.valueOf(sharedPreferences.getLong(userIdResourceIdStopTime,0));
    }

    public static  long getStartSysTime(Context context, String resourceId){
        // Reads the value saveStartTimeAndSysTime stored under the startsystime suffix; 0 when
        // absent.
        String userIdResourceIdStartSysTime = (UserService.getInstance().isLoggedIn() ? StringUtil.makeSafe(UserService.getInstance().getUserBean().getUid()): "-1")+"_"+resourceId+"_"+KEY_START_SYS_TIME;
        SharedPreferences sharedPreferences =  context.getSharedPreferences("zaltevia_normal", Context.MODE_PRIVATE);
        return Long.valueOf(sharedPreferences.getLong(userIdResourceIdStartSysTime,0));
    }
    public static  long getStopSysTime(Context context, String resourceId){
        // Reads the value saveStopTimeAndSysTime stored under the stopsystime suffix; 0 when
        // absent.
        String userIdResourceIdStopSysTime = (UserService.getInstance().isLoggedIn() ? StringUtil.makeSafe(UserService.getInstance().getUserBean().getUid()): "-1")+"_"+resourceId+"_"+KEY_STOP_SYS_TIME;
        SharedPreferences sharedPreferences =  context.getSharedPreferences("zaltevia_normal", Context.MODE_PRIVATE);
        return Long.valueOf(sharedPreferences.getLong(userIdResourceIdStopSysTime,0));
    }

    public static boolean isPreAudioWthoutEndEvent(Context context){
        String userId = UserService.getInstance().isLoggedIn() ? StringUtil.makeSafe(UserService.getInstance().getUserBean().getUid()): "-1";
        // The resource id is resolved in the same order as in sendPreSensorData, so both touch the
        // same key: the fragment id when the book id is positive, else a positive program id, else
        // a non-empty resource id.
        String resourseId = null;
        LastPlayedAudio lastPlayedAudio = UserLastPlayedAudioManager.getInstance().getDataByUserId();
        // No last played item means no pending session, so false is returned without reading
        // preferences.
        if (lastPlayedAudio == null){
            return false;
        }
        if (lastPlayedAudio.getBookId() != null && lastPlayedAudio.getBookId() > 0){
            resourseId = StringUtil.makeSafe(lastPlayedAudio.getFragmentId());
        }else if (lastPlayedAudio.getProgramId() != null && lastPlayedAudio.getProgramId() > 0){
            resourseId = StringUtil.makeSafe(lastPlayedAudio.getProgramId());
        }else if (StringUtil.isNotEmpty(lastPlayedAudio.getResourceId())){
            resourseId = StringUtil.makeSafe(lastPlayedAudio.getResourceId());
        }
        // If none of the three ids applies, resourseId stays null and string concatenation gives a
        // key such as "-1_null_playstatus", which holds a value only if setAudioPlaying was also
        // called with a null id.
        SharedPreferences sharedPreferences =  context.getSharedPreferences("zaltevia_normal", Context.MODE_PRIVATE);
        String userIdResourceIdHasEndEvent = userId+"_"+resourseId+"_"+KEY_PLAY_STATUS;
        // Returns the flag setAudioPlaying last wrote for that key, or false if it was never
        // written. sendPreSensorData writes false, so after it runs this returns false for the
        // same item and user.
        return sharedPreferences.getBoolean(userIdResourceIdHasEndEvent,false);
    }

    public static  void setAudioPlaying(Context context,String resouceId,boolean hasEvent){
        // Stores the play-status flag that isPreAudioWthoutEndEvent reads. apply() writes to disk
        // asynchronously, but SharedPreferences makes the new value visible to later reads in the
        // process at once.
        String userIdResourceIdHasEndEvent = (UserService.getInstance().isLoggedIn() ? StringUtil.makeSafe(UserService.getInstance().getUserBean().getUid()): "-1")+"_"+resouceId+"_"+KEY_PLAY_STATUS;
        SharedPreferences sharedPreferences =  context.getSharedPreferences("zaltevia_normal", Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(userIdResourceIdHasEndEvent,hasEvent).apply();
    }

    public static void saveStartTimeAndSysTime(Context context,String resourceId,long startTime,long startSystime){
        // The user part is computed once so both keys share it. Both longs go through one editor
        // and one apply(), so they are committed together. For example, uid 42, resource "1001"
        // and start 120 store "42_1001_starttime" = 120.
        String userId = UserService.getInstance().isLoggedIn() ? StringUtil.makeSafe(UserService.getInstance().getUserBean().getUid()): "-1";
        String userIdResourceIdStartTime = userId+"_"+resourceId+"_"+KEY_START_TIME;
        String userIdResourceIdStartSysTime = userId+"_"+resourceId+"_"+KEY_START_SYS_TIME;
        SharedPreferences sharedPreferences =  context.getSharedPreferences("zaltevia_normal", Context.MODE_PRIVATE);
        sharedPreferences.edit().putLong(userIdResourceIdStartTime,startTime).putLong(userIdResourceIdStartSysTime,startSystime).apply();
    }

    public static void saveStopTimeAndSysTime(Context context,String resourceId,long stopTime,long stopSystime){
        // Counterpart of saveStartTimeAndSysTime for stop values, read back by getStopTime and
        // getStopSysTime. As with the start pair, a save while logged out lands under "-1".
        String userId = UserService.getInstance().isLoggedIn() ? StringUtil.makeSafe(UserService.getInstance().getUserBean().getUid()): "-1";
        String userIdResourceIdStopTime = userId+"_"+resourceId+"_"+KEY_STOP_TIME;
        String userIdResourceIdStopSysTime = userId+"_"+resourceId+"_"+KEY_STOP_SYS_TIME;
        SharedPreferences sharedPreferences =  context.getSharedPreferences("zaltevia_normal", Context.MODE_PRIVATE);
        sharedPreferences.edit().putLong(userIdResourceIdStopTime,stopTime).putLong(userIdResourceIdStopSysTime,stopSystime).apply();
    }


    public static void sendPreSensorData(Context context) {

        String userId = UserService.getInstance().isLoggedIn() ? StringUtil.makeSafe(UserService.getInstance().getUserBean().getUid()): "-1";
        // Reports the last played item's saved session as an abnormal pause ("异常暂停") and then
        // clears its play-status flag. Without a last played item nothing is sent and the flag is
        // left alone.
        LastPlayedAudio lastPlayedAudio = UserLastPlayedAudioManager.getInstance().getDataByUserId();
        if (lastPlayedAudio == null) {
            return;
        }
        // Same id order as isPreAudioWthoutEndEvent. A book session is keyed by its fragment id,
        // even though the report below carries the book id.
        String resouceId = null;
        if (lastPlayedAudio.getBookId() != null && lastPlayedAudio.getBookId() > 0){
            resouceId = StringUtil.makeSafe(lastPlayedAudio.getFragmentId());
        }else if (lastPlayedAudio.getProgramId() != null && lastPlayedAudio.getProgramId() > 0){
            resouceId = StringUtil.makeSafe(lastPlayedAudio.getProgramId());
        }else if (StringUtil.isNotEmpty(lastPlayedAudio.getResourceId())){
            resouceId = StringUtil.makeSafe(lastPlayedAudio.getResourceId());
        }

        String userIdStartTime = userId +"_"+resouceId+"_"+KEY_START_TIME;
        String userIdStartSysTime = userId +"_"+resouceId+"_"+KEY_START_SYS_TIME;
        String userIdStopTime = userId +"_"+resouceId+"_"+KEY_STOP_TIME;
        String userIdStopSysTime = userId +"_"+resouceId+"_"+KEY_STOP_SYS_TIME;

        // Download state is queried with UserBeanHandler's user id and the item's project type,
        // fragment id and resource id; the boolean result is part of every report below.
        boolean isDownLoad = DownloadManager.getInstance().isDownloadCompleted(UserBeanHandler.getUserId(), lastPlayedAudio.getProjectType(), lastPlayedAudio.getFragmentId(), lastPlayedAudio.getResourceId());
        // Each getter rebuilds its key from the current login state and resouceId, so the four
        // reads find what the save methods stored for this user and id. Values never saved come
        // back as 0 and are sent as 0.
        long startTime = getStartTime(context,resouceId);
        long startSysTime = getStartSysTime(context,resouceId);
        long stopTime = getStopTime(context,resouceId);
        long stopSysTime = getStopSysTime(context,resouceId);


        // Branch order matches the id choice above: book, then program, then discover resource. A
        // book whose project type is FEIFAN is reported under "非凡" instead of "书籍".
        if ( lastPlayedAudio.getBookId() != null && lastPlayedAudio.getBookId() > 0) {
            String mediaClass;
            if(lastPlayedAudio.getProjectType() == ProjectResourceHelper.ProjectTypeValue.FEIFAN){
                mediaClass = "非凡";
            }else {
                mediaClass = "书籍";
            }
                // The album id is sent only when it is positive, otherwise null. Start, stop and
                // both system times are passed as strings through StringUtil.makeSafe.
                SensorDataWrapper.mediaPlayTime(getSensorMediaTypeByUbt(
                        "pat"), mediaClass, "异常暂停",
                        lastPlayedAudio.getTitle(),
                        StringUtil.makeSafe(lastPlayedAudio.getBookId()),
                        lastPlayedAudio.getOneClass(),
                        lastPlayedAudio.getTwoClass(),
                        lastPlayedAudio.getAlbumId() != null && lastPlayedAudio.getAlbumId() > 0 ? StringUtil.makeSafe(lastPlayedAudio.getAlbumId()):null,
                        StringUtil.makeSafe(startTime),
                        StringUtil.makeSafe(stopTime),isDownLoad,
                        StringUtil.makeSafe(startSysTime),
                        StringUtil.makeSafe(stopSysTime));
        } else if (lastPlayedAudio.getProgramId() != null && lastPlayedAudio.getProgramId() > 0) {
                SensorDataWrapper.mediaPlayTime(getSensorMediaTypeByUbt(
                        "pat"), "课程节目", "异常暂停",
                        lastPlayedAudio.getTitle(),
                        StringUtil.makeSafe(lastPlayedAudio.getProgramId()),
                        lastPlayedAudio.getOneClass(),
                        lastPlayedAudio.getTwoClass(),
                        lastPlayedAudio.getAlbumId() !=null && lastPlayedAudio.getAlbumId() > 0 ?  StringUtil.makeSafe(lastPlayedAudio.getAlbumId()): null,
                        StringUtil.makeSafe(startTime),
                        StringUtil.makeSafe(stopTime),
                        isDownLoad,
                        StringUtil.makeSafe(startSysTime),
                        StringUtil.makeSafe(stopSysTime));
        } else if (StringUtil.isNotEmpty(lastPlayedAudio.getResourceId())) {

                SensorDataWrapper.mediaPlayTime(getSensorMediaTypeByUbt(
                        "pat"), "发现", "异常暂停", lastPlayedAudio.getTitle(),
                        StringUtil.makeSafe(lastPlayedAudio.getResourceId()),
                        lastPlayedAudio.getOneClass(), lastPlayedAudio.getTwoClass(),
                        lastPlayedAudio.getAlbumId() != null&& lastPlayedAudio.getAlbumId() > 0  ?  StringUtil.makeSafe(lastPlayedAudio.getAlbumId()): null,
                        StringUtil.makeSafe(startTime),
                        StringUtil.makeSafe(stopTime),isDownLoad,
                        StringUtil.makeSafe(startSysTime),
                        StringUtil.makeSafe(stopSysTime));

        }
        // Runs even when no branch reported, clearing the flag under whatever key resouceId gives.
        // A caller that checks isPreAudioWthoutEndEvent first therefore does not send this session
        // again.
        setAudioPlaying(context,resouceId,false);
    }

    public static void perFormBeforeMediaEnd() {
        LastPlayedAudio lastPlayedAudio = UserLastPlayedAudioManager.getInstance().getDataByUserId();
        // Needs both a last played item and a media type. The type is unboxed by the == 1
        // comparison below, so a null type must return here or it would throw.
        if (lastPlayedAudio == null || lastPlayedAudio.getMediaType() == null) {
            return;
        }
        String mediaClass = null;
        String resourceId = null;
        // Unlike the play-time reports, the discover resource id is checked first, so an item with
        // both a resource id and a positive book id is reported as "发现". With none of the three
        // ids, mediaClass and resourceId stay null and are still sent.
        if (StringUtil.isNotEmpty(lastPlayedAudio.getResourceId())) {
            resourceId = lastPlayedAudio.getResourceId();
            mediaClass = "发现";
        } else if (lastPlayedAudio.getBookId() != null && lastPlayedAudio.getBookId() > 0) {
            resourceId = StringUtil.makeSafe(lastPlayedAudio.getBookId());
            mediaClass = "书籍";
        } else if (lastPlayedAudio.getProgramId() != null && lastPlayedAudio.getProgramId() > 0) {
            resourceId = StringUtil.makeSafe(lastPlayedAudio.getProgramId());
            mediaClass = "课程节目";
        }
        // Media type 1 is reported as video and any other value as audio. The album id is attached
        // only when the program id is positive; the album id itself is not checked before
        // conversion.
        SensorDataWrapper.controlPlayEnd(mediaClass,
                lastPlayedAudio.getMediaType() == 1 ? "视频" : "音频",
                lastPlayedAudio.getTitle(), resourceId,
                lastPlayedAudio.getOneClass(), lastPlayedAudio.getTwoClass(),
                lastPlayedAudio.getProgramId() != null && lastPlayedAudio.getProgramId() > 0 ? StringUtil.makeSafe(lastPlayedAudio.getAlbumId()) : null,
                "自动停止");
    }

    public static void perFormBeforeMediaEndByExitApp(int stopTime) {
        // Sends an abnormal-pause play-time report using the caller's stopTime, clears the flag,
        // then sends a play-end event with the "意外停止" reason. The int argument is widened to long
        // only through makeSafe.
        LastPlayedAudio lastPlayedAudio = UserLastPlayedAudioManager.getInstance().getDataByUserId();
        if (lastPlayedAudio == null || lastPlayedAudio.getMediaType() == null) {
            return;
        }
        String mediaClass = null;
        // This class and id feed only the final controlPlayEnd call and follow the resource-first
        // order of perFormBeforeMediaEnd; the play-time branches below choose their own id.
        String resourceId = null;
        if (StringUtil.isNotEmpty(lastPlayedAudio.getResourceId())) {
            resourceId = lastPlayedAudio.getResourceId();
            mediaClass = "发现";
        } else if (lastPlayedAudio.getBookId() != null && lastPlayedAudio.getBookId() > 0) {
            resourceId = StringUtil.makeSafe(lastPlayedAudio.getBookId());
            mediaClass = "书籍";
        } else if (lastPlayedAudio.getProgramId() != null && lastPlayedAudio.getProgramId() > 0) {
            resourceId = StringUtil.makeSafe(lastPlayedAudio.getProgramId());
            mediaClass = "课程节目";
        }
        // the app is exiting, so the current time is used as the stop time
        long systemTime = TimeUtils.getSystemTime(MainApplication.getApplication());
        // Queried once and shared by whichever branch runs, with the same arguments as in
        // sendPreSensorData.
        boolean isDownLoad = DownloadManager.getInstance().isDownloadCompleted(UserBeanHandler.getUserId(), lastPlayedAudio.getProjectType(), lastPlayedAudio.getFragmentId(), lastPlayedAudio.getResourceId());

        // Each branch reads the start values under the id it reports (the fragment id for books),
        // sends stopTime from the argument and systemTime as the stop system time, and ignores the
        // stored stop values. It then clears the flag for that same id.
        if (lastPlayedAudio.getBookId() != null && lastPlayedAudio.getBookId() > 0) {
            String bookMediaClass;
            if (lastPlayedAudio.getProjectType() == ProjectResourceHelper.ProjectTypeValue.FEIFAN) {
                bookMediaClass = "非凡";
            } else {
                bookMediaClass = "书籍";
            }
            String fragmentId = StringUtil.makeSafe(lastPlayedAudio.getFragmentId());
            // The application context is used for preferences, since no Context is passed in;
            // getStartTime and the other getters only need it to open "zaltevia_normal".
            long startTime = getStartTime(MainApplication.getApplication(), fragmentId);
            long startSysTime = getStartSysTime(MainApplication.getApplication(), fragmentId);
            SensorDataWrapper.mediaPlayTime(getSensorMediaTypeByUbt(
                    "pat"), bookMediaClass, "异常暂停",
                    lastPlayedAudio.getTitle(),
                    StringUtil.makeSafe(lastPlayedAudio.getBookId()),
                    lastPlayedAudio.getOneClass(),
                    lastPlayedAudio.getTwoClass(),
                    lastPlayedAudio.getAlbumId() != null && lastPlayedAudio.getAlbumId() > 0 ? StringUtil.makeSafe(lastPlayedAudio.getAlbumId()) : null,
                    StringUtil.makeSafe(startTime),
                    StringUtil.makeSafe(stopTime), isDownLoad,
                    StringUtil.makeSafe(startSysTime),
                    StringUtil.makeSafe(systemTime));
            setAudioPlaying(MainApplication.getApplication(), fragmentId, false);
        } else if (lastPlayedAudio.getProgramId() != null && lastPlayedAudio.getProgramId() > 0) {
            String programId = StringUtil.makeSafe(lastPlayedAudio.getProgramId());
            long startTime = getStartTime(MainApplication.getApplication(), programId);
            long startSysTime = getStartSysTime(MainApplication.getApplication(), programId);
            SensorDataWrapper.mediaPlayTime(getSensorMediaTypeByUbt(
                    "pat"), "课程节目", "异常暂停",
                    lastPlayedAudio.getTitle(),
                    programId,
                    lastPlayedAudio.getOneClass(),
                    lastPlayedAudio.getTwoClass(),
                    lastPlayedAudio.getAlbumId() != null && lastPlayedAudio.getAlbumId() > 0 ? StringUtil.makeSafe(lastPlayedAudio.getAlbumId()) : null,
                    StringUtil.makeSafe(startTime),
                    StringUtil.makeSafe(stopTime), isDownLoad,
                    StringUtil.makeSafe(startSysTime),
                    StringUtil.makeSafe(systemTime));
            setAudioPlaying(MainApplication.getApplication(), programId, false);
        } else if (StringUtil.isNotEmpty(lastPlayedAudio.getResourceId())) {
            String findResourceId = StringUtil.makeSafe(lastPlayedAudio.getResourceId());
            long startTime = getStartTime(MainApplication.getApplication(), findResourceId);
            long startSysTime = getStartSysTime(MainApplication.getApplication(), findResourceId);
            SensorDataWrapper.mediaPlayTime(getSensorMediaTypeByUbt(
                    "pat"), "发现", "异常暂停", lastPlayedAudio.getTitle(),
                    findResourceId,
                    lastPlayedAudio.getOneClass(), lastPlayedAudio.getTwoClass(),
                    lastPlayedAudio.getAlbumId() != null && lastPlayedAudio.getAlbumId() > 0 ? StringUtil.makeSafe(lastPlayedAudio.getAlbumId()) : null,
                    StringUtil.makeSafe(startTime),
                    StringUtil.makeSafe(stopTime), isDownLoad,
                    StringUtil.makeSafe(startSysTime),
                    StringUtil.makeSafe(systemTime));
            setAudioPlaying(MainApplication.getApplication(), findResourceId, false);
        }
        // Sent whichever branch ran, and also when none did. Because mediaClass follows the
        // resource-first order above, it can differ from the class named in the play-time report
        // for the same item.
        SensorDataWrapper.controlPlayEnd(mediaClass,
                lastPlayedAudio.getMediaType() == 1 ? "视频" : "音频",
                lastPlayedAudio.getTitle(), resourceId,
                lastPlayedAudio.getOneClass(), lastPlayedAudio.getTwoClass(),
                lastPlayedAudio.getProgramId() != null && lastPlayedAudio.getProgramId() > 0 ? StringUtil.makeSafe(lastPlayedAudio.getAlbumId()) : null,
                "意外停止");
    }

    public static void performFeedCardView(RecyclerView recyclerView,StaggeredGridLayoutManager staggeredManager,LinearLayoutManager linearLayoutManager,boolean isStaggered,IntegrationAdapter integrationAdapter) {

        // Needs a RecyclerView with a layout manager and an adapter. isStaggered picks which of
        // the two passed managers is read, and a null manager for the chosen mode makes the call
        // do nothing.
        if(recyclerView == null|| recyclerView.getLayoutManager() == null || integrationAdapter == null){
            return;
        }
        if (isStaggered) {
            if (staggeredManager != null) {
                int[] firstVisibleItemPositions;
                int[] lastVisibleItemPositions;
                // Passing null lets each call allocate an array with one entry per span. A span
                // with no fully visible item reports RecyclerView.NO_POSITION (-1).
                firstVisibleItemPositions = staggeredManager.findFirstCompletelyVisibleItemPositions(null);
                lastVisibleItemPositions = staggeredManager.findLastCompletelyVisibleItemPositions(null);
                if (null == firstVisibleItemPositions || firstVisibleItemPositions.length == 0 || null == lastVisibleItemPositions || lastVisibleItemPositions.length == 0) {
                    return;
                }
                // The range runs from the smallest first fully visible item of any span to the
                // largest last one. Positions in between from other spans are covered by the loop.
                int firstVisible = firstVisibleItemPositions[0];
                int lastVisible = lastVisibleItemPositions[lastVisibleItemPositions.length - 1];
                // Example with two spans: first positions {-1, 4} start firstVisible at -1, and 4
                // replaces it because the current value is negative. Last positions {7, 9} give 9.
                // With 8 items the bound is clamped to 7, so cards 4 to 7 are reported.
                for (int position : firstVisibleItemPositions) {
                    if (position >= 0 && (firstVisible < 0 || position < firstVisible)) {
                        firstVisible = position;
                    }
                }
                for (int position : lastVisibleItemPositions) {
                    lastVisible = Math.max(lastVisible, position);
                }
                // If every span reported -1, firstVisible becomes 0 while lastVisible stays -1, so
                // the range check below skips reporting.
                firstVisible = firstVisible < 0 ? 0 : firstVisible;
                lastVisible = lastVisible >= integrationAdapter.getDataListSize() ? integrationAdapter.getDataListSize() - 1 : lastVisible;

                if (lastVisible >= firstVisible) {
                    for (int i = firstVisible; i <= lastVisible; i++) {

                        // The first position with no item or no data ends the whole pass, not just
                        // that card, so cards after it are not reported in this call.
                        FocusListModel item = integrationAdapter.getItem(i);
                        FindInfoListModel itemData = item == null ? null : item.getData();
                        if (null == item || null == itemData) {
                            return;
                        }
                        // The card type picks the reported kind and fields: "chosenNote" sends the
                        // note id and book name as an idea card, "dictionaryModule" sends the
                        // resource id and title as video, and any other type is sent as
                        // image-text. The type must not be null, because a switch on a null String
                        // throws.
                        switch (item.getType()) {

                            case "chosenNote":

                                SensorDataWrapper.appFeedCardView("想法", "单排页", itemData.getNoteId(), itemData.getBookName());
                                break;

                            case "dictionaryModule":

                                SensorDataWrapper.appFeedCardView("视频", "单排页", itemData.getResourceId(), itemData.getInfoTitle());
                                break;

                            default:

                                SensorDataWrapper.appFeedCardView("图文", "单排页", itemData.getResourceId(), itemData.getInfoTitle());
                                break;
                        }
                    }
                }

            }
        } else {
            if (linearLayoutManager != null) {
                int firstVisibleItemPositions;
                int lastVisibleItemPositions;
                // Each call returns one position or -1 when no item is fully visible. A -1 first
                // position becomes 0, and the last position is clamped to the adapter's final
                // index.
                firstVisibleItemPositions = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                lastVisibleItemPositions = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                if (firstVisibleItemPositions < 0) {
                    firstVisibleItemPositions = 0;
                }
                if (lastVisibleItemPositions >= integrationAdapter.getDataListSize()) {
                    lastVisibleItemPositions = integrationAdapter.getDataListSize() - 1;
                }

                // Example: first 2 and last 5 with 4 items become 2 to 3. With no fully visible
                // item, first becomes 0 and last stays -1, so nothing is sent.
                if (lastVisibleItemPositions >= firstVisibleItemPositions) {
                    for (int i = firstVisibleItemPositions; i <= lastVisibleItemPositions; i++) {

                        // Same per-card handling as the staggered branch, including the early
                        // return on a missing item or missing data.
                        FocusListModel item = integrationAdapter.getItem(i);
                        FindInfoListModel itemData = item == null ? null : item.getData();
                        if (null == item || null == itemData) {
                            return;
                        }
                        switch (item.getType()) {

                            case "chosenNote":

                                SensorDataWrapper.appFeedCardView("想法", "单排页", itemData.getNoteId(), itemData.getBookName());
                                break;

                            case "dictionaryModule":

                                SensorDataWrapper.appFeedCardView("视频", "单排页", itemData.getResourceId(), itemData.getInfoTitle());
                                break;

                            default:

                                SensorDataWrapper.appFeedCardView("图文", "单排页", itemData.getResourceId(), itemData.getInfoTitle());
                                break;
                        }
                    }
                }
            }
        }

    }
}
