/*
 * A set of static analytics hooks: each public method builds one named event with
 * UBTHelper.operation, attaches any fields it needs with appendData, adds the current user's token
 * and passes the result to track with the application context. Many methods first call
 * isValidVisit, which throttles by tag. It drops a call when the same tag was accepted less than
 * 30 seconds before, so repeated taps record only once per window. The only shared state is the
 * static lastVisitTimes map behind that throttle. There is no required call order, and no method
 * returns a value.
 */
package io.zaltevia.lib.basic.ubt;

import android.content.Context;
import android.text.TextUtils;

import io.zaltevia.baselibrary.helper.UBTHelper;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.service.UserService;

import java.util.HashMap;

public class UBT {

    /**
     * Maps a throttle tag to the System.currentTimeMillis() of the last call that isValidVisit
     * accepted for it. The map is static, so all methods share it for the life of the class.
     * Entries are only added or overwritten, never removed. Tags that append an argument, such as
     * "content.share.click" plus an id, add one entry per distinct value.
     */
    private static HashMap<String, Long> lastVisitTimes = new HashMap();
    /**
     * Throttle window in milliseconds, which is 30 seconds. The one-argument isValidVisit uses it.
     */
    private static final long INTERVAL = 30000;

    /**
     * The throttle tag matches the event name. A second call within 30 seconds of the last tracked
     * one returns without building an event.
     */
    public static void addMorePlayListClick() {
        if (isValidVisit("content.addplaylist.more.click")) {
            UBTHelper.operation("content.addplaylist.more.click").token(token()).track(context());
        }
    }

    public static void addPlayListClick() {
        if (isValidVisit("content.addplaylist.click")) {
            UBTHelper.operation("content.addplaylist.click").token(token()).track(context());
        }
    }

    /**
     * isSingle chooses the event name, "album.buy.click" when true and "album.subscribe.click"
     * when false. The id goes under "id" either way.
     */
    public static void albumBuyClick(boolean isSingle, Object obj) {
        UBTHelper.operation(isSingle ? "album.buy.click" : "album.subscribe.click").appendData("id", obj).token(token()).track(context());
    }

    public static void albumInfoDownloadClick(Object obj) {
        UBTHelper.operation("album.info.download.click").appendData("id", obj).token(token()).track(context());
    }

    public static void albumInfoPlayList(Object obj) {
        UBTHelper.operation("album.info.playlist").appendData("id", obj).token(token()).track(context());
    }

    /**
     * Tracks nothing unless albumId parses to a positive long and both audioId and audioNo are
     * non-null. albumId only gates the call and is not sent with the event.
     */
    public static void albumPlayCount(Object albumId, Object audioId, Object audioNo) {
        if (albumId == null) return;
        long aid = 0L;
        // Any parse failure leaves aid at 0, and the next check rejects 0. For example, "123"
        // gives 123 and continues, while "abc" stays 0 and "-5" parses to -5; both return early.
        try {
            aid = Long.parseLong(albumId.toString());
        } catch (Exception e) {

        }
        if (aid <= 0) {
            return;
        }
        if (audioId == null || audioNo == null) {
            return;
        }
        // audioId is sent as "programId" and audioNo as "fragmentId" under the
        // "program.play.click" name.
        UBTHelper.operation("program.play.click").appendData("programId", audioId)
                .appendData("fragmentId", audioNo).token(token()).track(context());
    }

    /**
     * Positional mapping: obj becomes albumId, obj2 becomes fragmentId and obj3 becomes programId.
     */
    public static void albumPlayListContent(Object obj, Object obj2, Object obj3) {
        UBTHelper.operation("album.playlist.content").appendData("albumId", obj).appendData("fragmentId", obj2).appendData("programId", obj3).token(token()).track(context());
    }

    public static void albumPlayListTimerOpen() {
        UBTHelper.operation("album.playlist.timer.open").token(token()).track(context());
    }

    public static void albumPlayListTimerSetting() {
        // The "setting" field is always passed null here. playListTimerSetting forwards the
        // caller's value instead.
        UBTHelper.operation("album.playlist.timer.setting").appendData("setting", null).token(token()).track(context());
    }

    public static void albumPlaylistContentDownloadClick(Object obj) {
        UBTHelper.operation("album.playlist.content.download.click").appendData("id", obj).token(token()).track(context());
    }

    public static void albumProgramsClick(Object obj, Object obj2) {
        UBTHelper.operation("album.programs.click").appendData("id", obj).appendData("programId", obj2).token(token()).track(context());
    }

    public static void albumShareClick() {
        UBTHelper.operation("album.share.click").token(token()).track(context());
    }

    public static void albumShareOpen(Object obj) {
        UBTHelper.operation("album.share.open").appendData("target", obj).token(token()).track(context());
    }

    public static void albumTagsClick(Object obj) {
        UBTHelper.operation("album.tags.click").appendData("id", obj).token(token()).track(context());
    }

    public static void albumTrialClick(Object obj) {
        UBTHelper.operation("album.trial.click").appendData("id", obj).token(token()).track(context());
    }

    public static void anniversaryNoStoryShare() {
        // Throttled on its own event name. anniversaryStoryShare below is not throttled at all.
        if (isValidVisit("yearender.app.no.story.share.or.save.pic.click")) {
            UBTHelper.operation("yearender.app.no.story.share.or.save.pic.click").token(token()).track(context());
        }
    }

    public static void anniversaryStoryShare() {
        UBTHelper.operation("yearender.app.has.story.share.mystory.click").token(token()).track(context());
    }

    /**
     * The throttle key leaves out the speed value. If the user changes speed several times within
     * 30 seconds, only the first value is recorded.
     */
    public static void audioPlayerSpeed(Object obj) {
        if (isValidVisit("audio.multipleplay.setting")) {
            UBTHelper.operation("audio.multipleplay.setting").appendData("setting", obj).token(token()).track(context());
        }
    }

    public static void audioPlayerSpeedClick() {
        UBTHelper.operation("audio.multipleplay.setting.click").token(token()).track(context());
    }

    /**
     * The array index is (isBook ? 2 : 0) plus (isPlay ? 1 : 0), which selects one of four names.
     * For example, isBook=true and isPlay=false gives 2 + 0 = 2, which is
     * "book.content.pause.click". isBook=false and isPlay=true gives 1, which is
     * "program.content.play.click".
     */
    public static void audioStatusClick(boolean isBook, boolean isPlay, Object obj) {
        UBTHelper.operation(new String[]{"program.content.pause.click", "program.content.play.click", "book.content.pause.click", "book.content.play.click"}[(isBook ? 2 : 0) + (!isPlay ? 0 : 1)]).appendData("id", obj).token(token()).track(context());
    }

    public static void audioTimerOpen() {
        if (isValidVisit("audio.timer.open")) {
            UBTHelper.operation("audio.timer.open").token(token()).track(context());
        }
    }

    public static void blackCardPopCloseButtonClick() {
        UBTHelper.operation("v3920_blackcard_dialog_close_btn_click").token(token()).track(context());
    }

    public static void blackCardPopCloseDarkAreaClick() {
        UBTHelper.operation("v3920_blackcard_dialog_close_dark_area_click").token(token()).track(context());
    }

    public static void blackCardPopShareClick() {
        UBTHelper.operation("v3920_show_show_btn_click").token(token()).track(context());
    }

    public static void blackCardPosterShareOpenClick(Object obj) {
        UBTHelper.operation("v3920_show_show_share_btn_open_click").appendData("target", obj).token(token()).track(context());
    }

    public static void blackCardPosterShareSuccess(Object obj) {
        UBTHelper.operation("v3920_show_show_share_success").appendData("target", obj).token(token()).track(context());
    }

    public static void bookContentDownloadClick(Object obj) {
        UBTHelper.operation("book.info.download.click").appendData("id", obj).token(token()).track(context());
    }

    public static void bookContentNextClick() {
        UBTHelper.operation("book.content.next.click").token(token()).track(context());
    }

    public static void bookContentPrevClick() {
        UBTHelper.operation("book.content.prev.click").token(token()).track(context());
    }

    public static void bookInfoList(Object obj) {
        UBTHelper.operation("book.info.list").appendData("id", obj).token(token()).track(context());
    }

    public static void booksClick() {
        if (isValidVisit("books.main.click")) {
            UBTHelper.operation("books.main.click").token(token()).track(context());
        }
    }

    /**
     * The throttle key does not include the banner id. A click on a different banner within 30
     * seconds of an accepted one is dropped.
     */
    public static void booksIndexBannerClick(Object obj) {
        if (isValidVisit("books.index.banner.click")) {
            UBTHelper.operation("books.index.banner.click").appendData("id", obj).token(token()).track(context());
        }
    }

    public static void booksIndexCategoryList(Object obj) {
        UBTHelper.operation("books.index.category.list").appendData("id", obj).token(token()).track(context());
    }

    public static void booksIndexFreeList() {
        UBTHelper.operation("books.index.free.list").token(token()).track(context());
    }

    public static void booksIndexLikesRefresh() {
        UBTHelper.operation("books.index.likes.refresh").token(token()).track(context());
    }

    public static void booksListCategory(Object obj) {
        UBTHelper.operation("books.list.category").appendData("id", obj).token(token()).track(context());
    }

    public static void booksListManage() {
        UBTHelper.operation("books.list.manage").token(token()).track(context());
    }

    public static void booksListOrder(Object obj) {
        UBTHelper.operation("books.list.order").appendData("order", obj).token(token()).track(context());
    }

    public static void burseClick() {
        if (isValidVisit("burse.click")) {
            UBTHelper.operation("burse.click").token(token()).track(context());
        }
    }

    public static void buyBook(Object obj) {
        UBTHelper.operation("buybook").appendData("id", obj).token(token()).track(context());
    }

    public static void buyhistoryLookClick() {
        if (isValidVisit("buyhistory.look.click")) {
            UBTHelper.operation("buyhistory.look.click").token(token()).track(context());
        }
    }

    public static void checkinNotification() {
        if (isValidVisit("checkin.notification.in")) {
            UBTHelper.operation("checkin.notification.in").token(token()).track(context());
        }
    }

    public static void checkinPictureClick() {
        if (isValidVisit("checkin.picture.click")) {
            UBTHelper.operation("checkin.picture.click").token(token()).track(context());
        }
    }

    public static void contentPlayListClick() {
        if (isValidVisit("content.playlist.click")) {
            UBTHelper.operation("content.playlist.click").token(token()).track(context());
        }
    }

    public static void contentPopupClick(Object obj, Object obj2) {
        UBTHelper.operation("content.popup.click").appendData("id", obj).appendData("view", obj2).token(token()).track(context());
    }

    public static void contentPopupClose() {
        UBTHelper.operation("content.popup.close").token(token()).track(context());
    }

    public static void contentPosterCreate() {
        if (isValidVisit("poster.content.create")) {
            UBTHelper.operation("poster.content.create").token(token()).track(context());
        }
    }

    public static void contentPosterShareCloseClick() {
        if (isValidVisit("poster.content.close")) {
            UBTHelper.operation("poster.content.close").token(token()).track(context());
        }
    }

    /**
     * Both id and target are sent, but neither is part of the throttle key. A second share of any
     * content to any target within 30 seconds is dropped.
     */
    public static void contentPosterShareOpen(Object obj, Object obj2) {
        if (isValidVisit("poster.content.share")) {
            UBTHelper.operation("poster.content.share").appendData("id", obj).appendData("target", obj2).token(token()).track(context());
        }
    }

    public static void contentPosterShareOpenClick(Object obj, Object obj2) {
        if (isValidVisit("poster.content.share.open")) {
            UBTHelper.operation("poster.content.share.open").appendData("id", obj).appendData("target", obj2).token(token()).track(context());
        }
    }

    /**
     * The id's toString() is appended to the throttle key, so each id has its own 30-second
     * window. A null obj throws NullPointerException before anything is tracked.
     */
    public static void contentShareClick(Object obj) {
        if (isValidVisit("content.share.click" + obj.toString())) {
            UBTHelper.operation("content.share.click").appendData("id", obj).token(token()).track(context());
        }
    }

    public static void contentShareCloseClick() {
        if (isValidVisit("content.share.close")) {
            UBTHelper.operation("content.share.close").token(token()).track(context());
        }
    }

    /**
     * Only the id (obj) goes into the throttle key, not the target (obj2). Sharing the same id to
     * another target within 30 seconds is dropped, while a different id is tracked.
     */
    public static void contentShareOpen(Object obj, Object obj2) {
        if (isValidVisit("content.share.open" + obj.toString())) {
            UBTHelper.operation("content.share.open").appendData("id", obj).appendData("target", obj2).token(token()).track(context());
        }
    }

    /**
     * Emits the same event name as contentShareOpen but with no fields. Its throttle key has no id
     * suffix, so its window is separate from the id-suffixed keys used there.
     */
    public static void contentShareOpenClick() {
        if (isValidVisit("content.share.open")) {
            UBTHelper.operation("content.share.open").token(token()).track(context());
        }
    }

    public static void contentSortClick() {
        if (isValidVisit("playlist.sort.click")) {
            UBTHelper.operation("playlist.sort.click").token(token()).track(context());
        }
    }

    public static void contentTrialLogin(Object obj, Object obj2) {
        UBTHelper.operation("content.trial.login").appendData("id", obj).appendData("type", obj2).token(token()).track(context());
    }

    public static void contentTrialPay(Object obj, Object obj2) {
        UBTHelper.operation("content.trial.pay").appendData("id", obj).appendData("type", obj2).token(token()).track(context());
    }

    public static void contentTrialPayComplete() {
        UBTHelper.operation("content.trial.pay.complete").token(token()).track(context());
    }

    /**
     * Every event is tracked with the application object from BaseLibApplication, so no public
     * method needs a Context argument from its caller.
     */
    private static Context context() {
        return BaseLibApplication.getApplication();
    }

    /**
     * Throttled under "notifications.open". notificationsOpen emits the same name without calling
     * isValidVisit, so it neither checks nor refreshes this window.
     */
    public static void customerServer() {
        if (isValidVisit("notifications.open")) {
            UBTHelper.operation("notifications.open").token(token()).track(context());
        }
    }

    public static void downloadIn() {
        UBTHelper.operation("download.in").token(token()).track(context());
    }

    /**
     * Keys are appended in the order albumId, programId, fragmentId. The parameter order is
     * albumId, fragmentId, programId.
     */
    public static void downloadPlayClick(Object albumId, Object fragmentId, Object programId) {
        UBTHelper.operation("download.play.click").appendData("albumId", albumId)
                .appendData("programId", programId).appendData("fragmentId", fragmentId).token(token()).track(context());
    }

    public static void duibaShare(Object url, Object target) {
        UBTHelper.operation("duibashare").appendData("url", url).appendData("target", target).token(token()).track(context());
    }

    public static void eventTrialShareClose() {
        UBTHelper.operation("event.trialshare.close").token(token()).track(context());
    }

    public static void eventTrialShareSave() {
        UBTHelper.operation("event.trialshare.save").token(token()).track(context());
    }

    public static void eventTrialShareShare(Object obj) {
        UBTHelper.operation("event.trialshare.share").appendData("target", obj).token(token()).track(context());
    }

    public static void eventTrialShareShow() {
        UBTHelper.operation("event.trialshare.show").token(token()).track(context());
    }

    public static void extensionClick() {
        UBTHelper.operation("v3920_vippage_extend_click").token(token()).track(context());
    }

    public static void findClick() {
        if (isValidVisit("find.main.click")) {
            UBTHelper.operation("find.main.click").token(token()).track(context());
        }
    }

    /**
     * Renames three share channel names and passes any other value through unchanged. For example,
     * "wxmoment" becomes "wx_friend", "weibo" becomes "sina" and "qq" stays "qq". A null channel
     * makes the String switch throw NullPointerException.
     */
    private static String getUmengChannel(String channel) {
        switch (channel) {
            case "wxfriend":
                return "wx";
            case "wxmoment":
                return "wx_friend";
            case "qq":
                return "qq";
            case "weibo":
                return "sina";
            default:
                return channel;
        }
    }

    public static void globalPlayControlClick() {
        UBTHelper.operation("globalplaycontrol.play").token(token()).track(context());
    }

    public static void globalPlayControlClose() {
        UBTHelper.operation("globalplaycontrol.close").token(token()).track(context());
    }

    public static void globalPlayControlLast() {
        UBTHelper.operation("globalplaycontrol.last").token(token()).track(context());
    }

    public static void globalPlayControlNext() {
        UBTHelper.operation("globalplaycontrol.next").token(token()).track(context());
    }

    public static void guideLoginClick() {
        UBTHelper.operation("guide.login.click").token(token()).track(context());
    }

    public static void guideLookRroundClick() {
        UBTHelper.operation("guide.lookaround.click").token(token()).track(context());
    }

    public static void guideRegisterClick() {
        UBTHelper.operation("guide.register.click").token(token()).track(context());
    }

    public static void helpIn() {
        if (isValidVisit("help.in")) {
            UBTHelper.operation("help.in").token(token()).track(context());
        }
    }

    public static void historyIn() {
        if (isValidVisit("history.in")) {
            UBTHelper.operation("history.in").token(token()).track(context());
        }
    }

    public static void inviteRecordSave() {
        if (isValidVisit("invitingfriend.record.save")) {
            UBTHelper.operation("invitingfriend.record.save").token(token()).track(context());
        }
    }

    public static void inviteRecordShareQQ() {
        if (isValidVisit("invitingfriend.record.share_qq")) {
            UBTHelper.operation("invitingfriend.record.share_qq").token(token()).track(context());
        }
    }

    public static void inviteRecordShareQQSuccess() {
        if (isValidVisit("invitingfriend.record.share_qq_success")) {
            UBTHelper.operation("invitingfriend.record.share_qq_success").token(token()).track(context());
        }
    }

    public static void inviteRecordShareSina() {
        if (isValidVisit("invitingfriend.record.share_sina")) {
            UBTHelper.operation("invitingfriend.record.share_sina").token(token()).track(context());
        }
    }

    public static void inviteRecordShareSinaSuccess() {
        if (isValidVisit("invitingfriend.record.share_sina_success")) {
            UBTHelper.operation("invitingfriend.record.share_sina_success").token(token()).track(context());
        }
    }

    public static void inviteRecordShareWX() {
        if (isValidVisit("invitingfriend.record.share_wx")) {
            UBTHelper.operation("invitingfriend.record.share_wx").token(token()).track(context());
        }
    }

    public static void inviteRecordShareWXFriend() {
        if (isValidVisit("invitingfriend.record.share_wx_friend")) {
            UBTHelper.operation("invitingfriend.record.share_wx_friend").token(token()).track(context());
        }
    }

    public static void inviteRecordShareWXFriendSuccess() {
        if (isValidVisit("invitingfriend.record.share_wx_friend_success")) {
            UBTHelper.operation("invitingfriend.record.share_wx_friend_success").token(token()).track(context());
        }
    }

    public static void inviteRecordShareWXSuccess() {
        if (isValidVisit("invitingfriend.record.share_wx_success")) {
            UBTHelper.operation("invitingfriend.record.share_wx_success").token(token()).track(context());
        }
    }

    public static void invitingFriendsIn() {
        if (isValidVisit("invitingfriends.in")) {
            UBTHelper.operation("invitingfriends.in").token(token()).track(context());
        }
    }

    /**
     * Shorthand that applies the default 30-second INTERVAL.
     */
    private static boolean isValidVisit(String tag) {
        return isValidVisit(tag, INTERVAL);
    }

    public static void knowledgeSupermarketAlbumClick(Object obj) {
        UBTHelper.operation("knowledgesupermarket.album.click").appendData("id", obj).token(token()).track(context());
    }

    public static void knowledgeSupermarketBanner() {
        UBTHelper.operation("knowledgesupermarket.banner").token(token()).track(context());
    }

    public static void knowledgeSupermarketCategoryClick(Object id) {
        UBTHelper.operation("knowledgesupermarket.category.click").appendData("id", id).token(token()).track(context());
    }

    public static void knowledgeSupermarketListAlbumClick(Object obj) {
        UBTHelper.operation("knowledgesupermarket.list.album.click").appendData("id", obj).token(token()).track(context());
    }

    public static void knowledgeSupermarketListTagClick() {
        UBTHelper.operation("knowledgesupermarket.list.tag.click").token(token()).track(context());
    }

    public static void knowledgeSupermarketListTagSort(Object obj, Object obj2) {
        UBTHelper.operation("knowledgesupermarket.list.tag.sort").appendData("id", obj).appendData("sort", obj2).token(token()).track(context());
    }

    public static void knowledgesupermarket() {
        if (isValidVisit("knowledgesupermarket.main")) {
            UBTHelper.operation("knowledgesupermarket.main").token(token()).track(context());
        }
    }

    /**
     * Builds a "play.hover" event carrying id, time and finished, and keeps the builder in a local
     * so the optional field can be added before token and track run.
     */
    public static void loadingAd(Object obj, Object time, Object obj2, boolean clicked) {
        UBTHelper.UBT appendData = UBTHelper.operation("play.hover").appendData("id", obj).appendData("time", time).appendData("finished", obj2);
        // "clicked" is added only when true. A false value leaves the key absent rather than
        // sending false.
        if (clicked) {
            appendData.appendData("clicked", clicked);
        }
        appendData.token(token()).track(context());
    }

    public static void loadingd() {
        if (isValidVisit("loadingad")) {
            UBTHelper.operation("loadingad").token(token()).track(context());
        }
    }

    public static void loadingdClose() {
        UBTHelper.operation("loadingad.close").token(token()).track(context());
    }

    public static void lockScreenClick() {
        if (isValidVisit("lockscreen.click")) {
            UBTHelper.operation("lockscreen.click").token(token()).track(context());
        }
    }

    public static void medalDetailShareClick() {
        if (isValidVisit("medal.detail.share.click")) {
            UBTHelper.operation("medal.detail.share.click").token(token()).track(context());
        }
    }

    public static void medalsDetailClick() {
        if (isValidVisit("medals.detail.click")) {
            UBTHelper.operation("medals.detail.click").token(token()).track(context());
        }
    }

    /**
     * Forwards the six values unchanged under renamed keys: startSec becomes startPos, endSec
     * becomes endPos, totalSec becomes duration and isFinish becomes isCompleted. It is not
     * throttled, so every call is tracked.
     */
    public static void mediaPlay(Object id, Object type, Object startSec, Object endSec, Object totalSec, Object isFinish) {
        UBTHelper.operation("mediaPlay").appendData("id", id)
                .appendData("type", type).appendData("startPos", startSec)
                .appendData("endPos", endSec).appendData("duration", totalSec)
                .appendData("isCompleted", isFinish).token(token()).track(context());
    }

    public static void myClick() {
        if (isValidVisit("my.main.click")) {
            UBTHelper.operation("my.main.click").token(token()).track(context());
        }
    }

    public static void netDownloadTipsCancelClick() {
        if (isValidVisit("net.dowload.tips.cancle")) {
            UBTHelper.operation("net.dowload.tips.cancle").token(token()).track(context());
        }
    }

    public static void netDownloadTipsOKClick() {
        if (isValidVisit("net.dowload.tips.ok")) {
            UBTHelper.operation("net.dowload.tips.ok").token(token()).track(context());
        }
    }

    /**
     * The notification id is sent but not used in the throttle key. Opening a second notification
     * within 30 seconds is dropped.
     */
    public static void notificationListClick(Object obj) {
        if (isValidVisit("notification.list.click")) {
            UBTHelper.operation("notification.list.click").appendData("id", obj).token(token()).track(context());
        }
    }

    /**
     * Each call tracks two events in this order. Neither is throttled.
     */
    public static void notificationsOpen() {
        UBTHelper.operation("notifications.open").token(token()).track(context());
        UBTHelper.operation("notification.in").token(token()).track(context());
    }

    public static void notificationsOpenTrialcode() {
        UBTHelper.operation("notifications.opentrialcode").token(token()).track(context());
    }

    public static void offlineEventsIn() {
        if (isValidVisit("offlineevents.in")) {
            UBTHelper.operation("offlineevents.in").token(token()).track(context());
        }
    }

    public static void onlinePlayTipsCancelClick() {
        if (isValidVisit("net.onlineplay.tips.cancle")) {
            UBTHelper.operation("net.onlineplay.tips.cancle").token(token()).track(context());
        }
    }

    public static void onlinePlayTipsOKClick() {
        if (isValidVisit("net.onlineplay.tips.ok")) {
            UBTHelper.operation("net.onlineplay.tips.ok").token(token()).track(context());
        }
    }

    public static void openVip() {
        if (isValidVisit("my.index.openvip")) {
            UBTHelper.operation("my.index.openvip").token(token()).track(context());
        }
    }

    /**
     * The throttle key leaves out the id, so only the first success within 30 seconds is tracked,
     * whatever the id.
     */
    public static void picShareSuccess(Object obj) {
        if (isValidVisit("pic.share.success")) {
            UBTHelper.operation("pic.share.success").appendData("id", obj).token(token()).track(context());
        }
    }

    /**
     * Uses the same event name as loadingAd but sends no fields.
     */
    public static void playHover() {
        UBTHelper.operation("play.hover").token(token()).track(context());
    }

    public static void playListBulkAdd() {
        // "from" is always the fixed value "bookList".
        UBTHelper.operation("playlist.bulkadd").appendData("from", "bookList").token(token()).track(context());
    }

    public static void playListClear() {
        UBTHelper.operation("playlist.clear").token(token()).track(context());
    }

    public static void playListClose() {
        UBTHelper.operation("playlist.close").token(token()).track(context());
    }

    public static void playListContent(Object obj) {
        UBTHelper.operation("playlist.content").appendData("id", obj).token(token()).track(context());
    }

    public static void playListDelete(Object obj) {
        UBTHelper.operation("playlist.delete").appendData("id", obj).token(token()).track(context());
    }

    public static void playListDownload(Object obj) {
        UBTHelper.operation("playlist.download").appendData("id", obj).token(token()).track(context());
    }

    /**
     * isPlay picks "playlist.play" or "playlist.pause", and "from" is always "list".
     */
    public static void playListPlay(boolean isPlay, Object obj) {
        UBTHelper.operation(isPlay ? "playlist.play" : "playlist.pause").appendData("id", obj).appendData("from", "list").token(token()).track(context());
    }

    public static void playListTimerOpen() {
        UBTHelper.operation("playlist.timer.open").token(token()).track(context());
    }

    public static void playListTimerSetting(Object obj) {
        UBTHelper.operation("playlist.timer.seting").appendData("setting", obj).token(token()).track(context());
    }

    public static void playhistoryLookClick() {
        if (isValidVisit("playhistory.look.click")) {
            UBTHelper.operation("playhistory.look.click").token(token()).track(context());
        }
    }

    public static void pointIn() {
        if (isValidVisit("point.in")) {
            UBTHelper.operation("point.in").token(token()).track(context());
        }
    }

    public static void pointMarketIn() {
        if (isValidVisit("pointmarket.in")) {
            UBTHelper.operation("pointmarket.in").token(token()).track(context());
        }
    }

    public static void popoutClose() {
        if (isValidVisit("popout.close")) {
            UBTHelper.operation("popout.close").token(token()).track(context());
        }
    }

    public static void popoutOpen() {
        if (isValidVisit("popout.open")) {
            UBTHelper.operation("popout.open").token(token()).track(context());
        }
    }

    public static void programContentNextClick() {
        UBTHelper.operation("program.content.next.click").token(token()).track(context());
    }

    public static void programContentPrevClick() {
        UBTHelper.operation("program.content.prev.click").token(token()).track(context());
    }

    public static void programInfoDownloadClick(Object obj) {
        UBTHelper.operation("program.info.download.click").appendData("id", obj).token(token()).track(context());
    }

    public static void programInfoList(Object obj) {
        UBTHelper.operation("program.info.list").appendData("id", obj).token(token()).track(context());
    }

    /**
     * greetId is sent but not used in the throttle key. Picking a different sentence within 30
     * seconds is dropped.
     */
    public static void promoChooseSentence(String obj) {
        if (isValidVisit("invitingfriends.promocode.choose.sentence")) {
            UBTHelper.operation("invitingfriends.promocode.choose.sentence").appendData("greetId", obj).token(token()).track(context());
        }
    }

    /**
     * The event name is built from the name prefix and the renamed channel. For example, name
     * "abc" and channel "wxmoment" give "invitingfriends.promocode.share_abc_wx_friend". That full
     * string is also the throttle key, so each name and channel pair has its own window.
     */
    public static void promoCodeOpenShareClick(String name, String channel) {
        // TextUtils.isEmpty is true for null and zero-length text. In that case no prefix and no
        // underscore are added, and the name becomes "invitingfriends.promocode.share_" followed
        // by the channel.
        String prefix = TextUtils.isEmpty(name) ? "" : name + "_";
        // getUmengChannel is called on every invocation, so a null channel throws here before the
        // throttle check.
        String umengChannel = getUmengChannel(channel);
        if (isValidVisit("invitingfriends.promocode.share_" + prefix + umengChannel)) {
            UBTHelper.operation("invitingfriends.promocode.share_" + prefix + umengChannel).token(token()).track(context());
        }
    }

    public static void promoCodeRecord() {
        if (isValidVisit("invitingfriends.promocode.record")) {
            UBTHelper.operation("invitingfriends.promocode.record").token(token()).track(context());
        }
    }

    public static void promoCodeSave(Object obj) {
        UBTHelper.operation("promocode.save").appendData("name", obj).token(token()).track(context());
    }

    /**
     * A non-empty type is appended after a dot. For example, "nav" gives
     * "invitingfriends.promocode.share.nav". Null or zero-length type gives the bare name. The
     * same expression is built twice, once for the throttle key and once for the event name.
     */
    public static void promoCodeShareClick(String type) {
        if (isValidVisit("invitingfriends.promocode.share" + (TextUtils.isEmpty(type) ? "" : "." + type))) {
            UBTHelper.operation("invitingfriends.promocode.share" + (TextUtils.isEmpty(type) ? "" : "." + type)).token(token()).track(context());
        }
    }

    /**
     * Same naming as promoCodeOpenShareClick with "_success" appended. For example, name "abc" and
     * channel "weibo" give "invitingfriends.promocode.share_abc_sina_success".
     */
    public static void promoCodeShareSuccess(String name, String channel) {
        String prefix = TextUtils.isEmpty(name) ? "" : name + "_";
        String umengChannel = getUmengChannel(channel);
        if (isValidVisit("invitingfriends.promocode.share_" + prefix + umengChannel + "_success")) {
            UBTHelper.operation("invitingfriends.promocode.share_" + prefix + umengChannel + "_success").token(token()).track(context());
        }
    }

    public static void promoCodeTutorial() {
        if (isValidVisit("invitingfriends.promocode.tutorial")) {
            UBTHelper.operation("invitingfriends.promocode.tutorial").token(token()).track(context());
        }
    }

    public static void promoUploadBg() {
        if (isValidVisit("invitingfriends.promocode.upload.bg")) {
            UBTHelper.operation("invitingfriends.promocode.upload.bg").token(token()).track(context());
        }
    }

    /**
     * bgImgId is sent, but the throttle key is fixed, so choosing another background within 30
     * seconds is dropped.
     */
    public static void promoUserBg(String bgId) {
        if (isValidVisit("invitingfriends.promocode.user.bg")) {
            UBTHelper.operation("invitingfriends.promocode.user.bg").appendData("bgImgId", bgId).token(token()).track(context());
        }
    }

    public static void promoWriteSentence() {
        if (isValidVisit("invitingfriends.promocode.write.sentence")) {
            UBTHelper.operation("invitingfriends.promocode.write.sentence").token(token()).track(context());
        }
    }

    public static void promocodeCustomCancel() {
        UBTHelper.operation("promocode.custom.cancel").token(token()).track(context());
    }

    public static void promocodeCustomChange() {
        if (isValidVisit("promocode.custom.change")) {
            UBTHelper.operation("promocode.custom.change").token(token()).track(context());
        }
    }

    public static void promocodeCustomPickphotoClick() {
        UBTHelper.operation("promocode.custom.pickphoto.click").token(token()).track(context());
    }

    public static void promocodeCustomPickphotoUpload() {
        UBTHelper.operation("promocode.custom.pickphoto.upload").token(token()).track(context());
    }

    public static void promocodeCustomSave() {
        UBTHelper.operation("promocode.custom.save").token(token()).track(context());
    }

    public static void promocodeCustomTakepictureClick() {
        UBTHelper.operation("promocode.custom.takepicture.click").token(token()).track(context());
    }

    public static void promocodeCustomTakepictureUpload() {
        UBTHelper.operation("promocode.custom.takepicture.upload").token(token()).track(context());
    }

    public static void purchaseClick() {
        if (isValidVisit("purchase.click")) {
            UBTHelper.operation("purchase.click").token(token()).track(context());
        }
    }

    public static void rechargePayComplete(Object obj) {
        UBTHelper.operation("recharge.pay.complete").appendData("id", obj).token(token()).track(context());
    }

    public static void rechargePayHelp() {
        UBTHelper.operation("recharge.pay.help").token(token()).track(context());
    }

    public static void rechargeRecordClick() {
        if (isValidVisit("rechargerecord.click")) {
            UBTHelper.operation("rechargerecord.click").token(token()).track(context());
        }
    }

    public static void recordShareClick() {
        if (isValidVisit("invitingfriend.record.share.click")) {
            UBTHelper.operation("invitingfriend.record.share.click").token(token()).track(context());
        }
    }

    public static void recordShareClose() {
        if (isValidVisit("invitingfriend.record.share.close")) {
            UBTHelper.operation("invitingfriend.record.share.close").token(token()).track(context());
        }
    }

    public static void renewVip() {
        if (isValidVisit("my.index.renewvip")) {
            UBTHelper.operation("my.index.renewvip").token(token()).track(context());
        }
    }

    public static void salesCodeSave(Object obj) {
        UBTHelper.operation("salescode.save").appendData("name", obj).token(token()).track(context());
    }

    public static void salesCodeShareClick() {
        if (isValidVisit("salescode.share.click")) {
            UBTHelper.operation("salescode.share.click").token(token()).track(context());
        }
    }

    public static void settingIn() {
        if (isValidVisit("setting.in")) {
            UBTHelper.operation("setting.in").token(token()).track(context());
        }
    }

    public static void share(Object id, Object type, Object target) {
        UBTHelper.operation("share").appendData("type", type).appendData("id", id).appendData("target", target).token(token()).track(context());
    }

    public static void signInActivityClick() {
        if (isValidVisit("checkin.businessactivity.click")) {
            UBTHelper.operation("checkin.businessactivity.click").token(token()).track(context());
        }
    }

    /**
     * Picks the VIP or non-VIP event from the current user's is_vip flag at call time. Each branch
     * has its own throttle tag, so a status change inside 30 seconds is still tracked under the
     * other name.
     */
    public static void signInActivityRuleClick() {
        boolean is_vip = UserService.getInstance().getUserBean().getIs_vip();
        if (is_vip) {
            if (isValidVisit("checkin.preheat.rule.vipuser")) {
                UBTHelper.operation("checkin.preheat.rule.vipuser").token(token()).track(context());
            }
        } else {
            if (isValidVisit("checkin.preheat.rule.user")) {
                UBTHelper.operation("checkin.preheat.rule.user").token(token()).track(context());
            }
        }
    }

    /**
     * The target's toString() is appended to the throttle key, giving each share target its own
     * window. A null obj throws NullPointerException before tracking.
     */
    public static void signInBannerShare(Object obj) {
        if (isValidVisit("checkin.dailysentence.share" + obj.toString())) {
            UBTHelper.operation("checkin.dailysentence.share").appendData("target", obj).token(token()).track(context());
        }
    }

    public static void signInBannerShareCancel() {
        if (isValidVisit("checkin.dailysentence.share.cancle")) {
            UBTHelper.operation("checkin.dailysentence.share.cancle").token(token()).track(context());
        }
    }

    public static void signInBannerShareClick(Object obj) {
        if (isValidVisit("checkin.dailysentence.share.open" + obj.toString())) {
            UBTHelper.operation("checkin.dailysentence.share.open").appendData("target", obj).token(token()).track(context());
        }
    }

    public static void signInBannerShareSave() {
        if (isValidVisit("checkin.dailysentence.image.save")) {
            UBTHelper.operation("checkin.dailysentence.image.save").token(token()).track(context());
        }
    }

    public static void signInClick() {
        if (isValidVisit("checkin.button.click")) {
            UBTHelper.operation("checkin.button.click").token(token()).track(context());
        }
    }

    public static void signInGetGiftCloseClick() {
        if (isValidVisit("checkin.dailysentence.prize.close")) {
            UBTHelper.operation("checkin.dailysentence.prize.close").token(token()).track(context());
        }
    }

    public static void signInGetGiftDialogEnterAddressClick() {
        if (isValidVisit("checkin.dailysentence.prize.address")) {
            UBTHelper.operation("checkin.dailysentence.prize.address").token(token()).track(context());
        }
    }

    public static void signInGetGiftEnterAddressClick() {
        if (isValidVisit("checkin.dailysentence.address")) {
            UBTHelper.operation("checkin.dailysentence.address").token(token()).track(context());
        }
    }

    /**
     * obj.toString() is used for both the throttle key and the "target" value, so the field is
     * sent as a String rather than the raw object.
     */
    public static void signInGetGiftShare(Object obj) {
        if (isValidVisit("checkin.prize.share" + obj.toString())) {
            UBTHelper.operation("checkin.prize.share").appendData("target", obj.toString()).token(token()).track(context());
        }
    }

    /**
     * Same pattern as signInGetGiftShare under the "checkin.dailysentence.prize.share" name, with
     * its own keys per target.
     */
    public static void signInGetGiftShareClick(Object obj) {
        if (isValidVisit("checkin.dailysentence.prize.share" + obj.toString())) {
            UBTHelper.operation("checkin.dailysentence.prize.share").appendData("target", obj.toString()).token(token()).track(context());
        }
    }

    public static void signInGiftShareCancel() {
        if (isValidVisit("checkin.prize.share.cancle")) {
            UBTHelper.operation("checkin.prize.share.cancle").token(token()).track(context());
        }
    }

    public static void signInGiftShareSave() {
        if (isValidVisit("checkin.prize.image.save")) {
            UBTHelper.operation("checkin.prize.image.save").token(token()).track(context());
        }
    }

    public static void signInJoinNowClick() {
        if (isValidVisit("checkin.preheat.join")) {
            UBTHelper.operation("checkin.preheat.join").token(token()).track(context());
        }
    }

    public static void signInMoreActivityClick() {
        if (isValidVisit("checkin.businessactivity.more")) {
            UBTHelper.operation("checkin.businessactivity.more").token(token()).track(context());
        }
    }

    public static void signInMyPointClick() {
        if (isValidVisit("checkin.myscore.click")) {
            UBTHelper.operation("checkin.myscore.click").token(token()).track(context());
        }
    }

    public static void signInPointMarketClick() {
        if (isValidVisit("checkin.pointmarket.click")) {
            UBTHelper.operation("checkin.pointmarket.click").token(token()).track(context());
        }
    }

    public static void signInShareRuleClick() {
        if (isValidVisit("checkin.dailysentence.rule")) {
            UBTHelper.operation("checkin.dailysentence.rule").token(token()).track(context());
        }
    }

    public static void signInSignInRuleClick() {
        if (isValidVisit("checkin.rule.click")) {
            UBTHelper.operation("checkin.rule.click").token(token()).track(context());
        }
    }

    /**
     * Read fresh for every event from the UserService singleton's current user bean. An event
     * therefore carries the token of whoever is signed in at the moment it is tracked.
     */
    private static String token() {
        return UserService.getInstance().getUserBean().getToken();
    }

    public static void trialCodeRuleClick() {
        if (isValidVisit("trialcode.rule.click")) {
            UBTHelper.operation("trialcode.rule.click").token(token()).track(context());
        }
    }

    public static void trialCodeSave() {
        UBTHelper.operation("trialcode.save").token(token()).track(context());
    }

    public static void trialCodeShare(Object obj) {
        UBTHelper.operation("trialcode.share").appendData("target", obj).token(token()).track(context());
    }

    public static void trialCodeShareClick() {
        if (isValidVisit("trialcode.share.click")) {
            UBTHelper.operation("trialcode.share.click").token(token()).track(context());
        }
    }

    /**
     * The throttle key includes the target, but the sent target is the raw object rather than its
     * string.
     */
    public static void trialCodeShareOpen(Object obj) {
        if (isValidVisit("trialcode.share.open" + obj.toString())) {
            UBTHelper.operation("trialcode.share.open").appendData("target", obj).token(token()).track(context());
        }
    }

    public static void trialCodeTutorial() {
        UBTHelper.operation("trialcode.tutorial").token(token()).track(context());
    }

    public static void userBonusBindSuccess() {
        UBTHelper.operation("userbonus.withdraw.bind.success").token(token()).track(context());
    }

    public static void userBonusIn() {
        if (isValidVisit("userbonus.in")) {
            UBTHelper.operation("userbonus.in").token(token()).track(context());
        }
    }

    public static void userBonusRecordsClick() {
        if (isValidVisit("userbonus.records.click")) {
            UBTHelper.operation("userbonus.records.click").token(token()).track(context());
        }
    }

    public static void userBonusWithdrawSuccess() {
        UBTHelper.operation("userbonus.withdraw.success").token(token()).track(context());
    }

    public static void userBuyCompleteAlbumClick() {
        UBTHelper.operation("user.buycompletealbum.click").token(token()).track(context());
    }

    public static void userMedalIn() {
        if (isValidVisit("user.medal.in")) {
            UBTHelper.operation("user.medal.in").token(token()).track(context());
        }
    }

    public static void userStatusIn() {
        if (isValidVisit("userstatus.in")) {
            UBTHelper.operation("userstatus.in").token(token()).track(context());
        }
    }

    public static void videoPlayStatusClick(boolean isPlay, Object obj) {
        UBTHelper.operation(isPlay ? "video.content.play.click" : "video.content.pause.click").appendData("id", obj).token(token()).track(context());
    }

    /**
     * This overload is never throttled and sends orderType. The no-argument
     * virtualcurrencyRenewComfirm emits the same event name, throttled and without fields.
     */
    public static void virtualCurrencyRenewComfirm(Object obj) {
        UBTHelper.operation("virtualcurrency.renew.comfirm").appendData("orderType", obj).token(token()).track(context());
    }

    public static void virtualcurrencyRenewBalanceClose() {
        if (isValidVisit("virtualcurrency.renew.balance.close")) {
            UBTHelper.operation("virtualcurrency.renew.balance.close").token(token()).track(context());
        }
    }

    /**
     * Throttled under its event name. The Object overload above emits this name without touching
     * this window.
     */
    public static void virtualcurrencyRenewComfirm() {
        if (isValidVisit("virtualcurrency.renew.comfirm")) {
            UBTHelper.operation("virtualcurrency.renew.comfirm").token(token()).track(context());
        }
    }

    public static void virtualcurrencyRenewComplete() {
        UBTHelper.operation("virtualcurrency.renew.complete").token(token()).track(context());
    }

    public static void virtualcurrencyRenewUnbalanceClose() {
        if (isValidVisit("virtualcurrency.renew.unbalance.close")) {
            UBTHelper.operation("virtualcurrency.renew.unbalance.close").token(token()).track(context());
        }
    }

    public static void webDetailTopShare() {
        UBTHelper.operation("webshare.navigation.bar.share.click").token(token()).track(context());
    }

    public static void youzanShare(Object url, Object target) {
        UBTHelper.operation("youzanShare").appendData("url", url).appendData("target", target).token(token()).track(context());
    }

    /**
     * Returns true and records the current time when the tag is unseen or its last accepted time
     * is more than interval milliseconds old; otherwise it returns false. For example, with
     * interval 30000: a first call at t=0 passes, t=20000 fails, t=30000 fails because the test is
     * strictly greater, and t=30001 passes and restarts the window.
     */
    private static boolean isValidVisit(String tag, long interval) {
        Long aLong = lastVisitTimes.get(tag);
        if (aLong == null) {
            // The first sighting of a tag stores its time so that later calls within the window
            // are rejected.
            lastVisitTimes.put(tag, System.currentTimeMillis());
            return true;
        } else if (System.currentTimeMillis() - aLong > interval) {
            // Only accepted calls update the stored time. Rejected calls leave it alone, so the
            // window always counts from the last tracked event, not from the last attempt.
            lastVisitTimes.put(tag, System.currentTimeMillis());
            return true;
        } else {
            return false;
        }

    }


    /**
     * No-argument form that uses the "promocode.share.click" name and key. It is separate from the
     * String overload, which builds names under "invitingfriends.promocode.share".
     */
    public static void promoCodeShareClick() {
        if (isValidVisit("promocode.share.click")) {
            UBTHelper.operation("promocode.share.click").token(token()).track(context());
        }
    }

    /**
     * String constants. promoCodeShareClick(String) turns a non-empty type such as "nav" or "make"
     * into a dot suffix on its event name.
     */
    public static class promoCodeShareType {
        public static final String TYPE_IMMEDIATE_INVITE = "";
        public static final String TYPE_SHARE = "nav";
        public static final String TYPE_DIY_MAKE = "make";
    }
}
