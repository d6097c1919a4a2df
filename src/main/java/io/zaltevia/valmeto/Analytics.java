/*
 * Static forwarders that pass the older screens' events to AudioEventTracker. Most methods map
 * one-to-one onto a typed tracker method, but several pairs send the identical event. For example,
 * shareClick and reportShare both call trackSharePlatform, and both mobile-download confirm/allow
 * pairs reach the same trackers. The invite-share methods all go through share, which sends one
 * inviteShare event, so its 20 public callers differ only in their step and platform values.
 */
package io.zaltevia.valmeto;

/**
 * Behaviour events of the older content, album, play-list and invite-history screens. Where the
 * audio screens send the same event, it goes through {@link AudioEventTracker}; the others are
 * sent the same way under their own names.
 */
public class Analytics {

    /**
     * The class has only static methods, so it is never instantiated.
     */
    private Analytics() {
    }

    // book play list (time-limited free books)

    public static void onBookListManageClick() {
        // This event is sent by its raw name because no typed tracker method is called for it.
        AudioEventTracker.send("bookListManageClick");
    }

    public static void onAddToPlayList() {
        AudioEventTracker.send("addToPlayList");
    }

    // book content page

    public static void openVipNeedLogin(long fragmentId, int type) {
        AudioEventTracker.trackOpenVipLogin(fragmentId, type);
    }

    public static void openVipClick(long fragmentId, int type) {
        AudioEventTracker.trackOpenVipPage(fragmentId, type);
    }

    public static void playListClick(long bookId) {
        AudioEventTracker.trackBookPlayList(bookId);
    }

    public static void playNextClick() {
        AudioEventTracker.trackBookNext();
    }

    public static void playPreviousClick() {
        AudioEventTracker.trackBookPrevious();
    }

    public static void shareClick(long fragmentId, String platform) {
        AudioEventTracker.trackSharePlatform(fragmentId, platform);
    }

    public static void shareResult(long fragmentId, String platform) {
        // reportShareResult passes the same empty middle argument, so book and album share results
        // produce identical events.
        AudioEventTracker.trackShareSuccess(fragmentId, "", platform);
    }

    public static void posterClick() {
        AudioEventTracker.trackPosterClick();
    }

    public static void sharePanelShow(long fragmentId) {
        AudioEventTracker.trackShareOpen(fragmentId);
    }

    public static void mobileDownloadConfirm() {
        AudioEventTracker.trackMobileDownloadAllowed();
    }

    public static void mobileDownloadCancel() {
        AudioEventTracker.trackMobileDownloadDenied();
    }

    public static void downloadClick(long bookId) {
        AudioEventTracker.trackBookDownload(bookId);
    }

    public static void payVipSuccess() {
        AudioEventTracker.trackVipPaid();
    }

    // album program page

    public static void reportShare(long fragmentId, String platform) {
        // This is the same call as shareClick, so album and book share clicks cannot be told apart
        // by the event.
        AudioEventTracker.trackSharePlatform(fragmentId, platform);
    }

    public static void reportShareResult(long fragmentId, String platform) {
        AudioEventTracker.trackShareSuccess(fragmentId, "", platform);
    }

    public static void onPurchaseAlbumClick() {
        AudioEventTracker.trackPurchaseAlbumClick();
    }

    public static void reportAlbumListOpen(long programId) {
        AudioEventTracker.trackAlbumPlayList(programId);
    }

    public static void onNextClick() {
        AudioEventTracker.trackAlbumNext();
    }

    public static void onPreviousClick() {
        AudioEventTracker.trackAlbumPrevious();
    }

    /**
     * This uses the same tracker as mobileDownloadConfirm, and reportRejectMobileDownload mirrors
     * mobileDownloadCancel.
     */
    public static void reportAllowMobileDownload() {
        AudioEventTracker.trackMobileDownloadAllowed();
    }

    public static void reportRejectMobileDownload() {
        AudioEventTracker.trackMobileDownloadDenied();
    }

    /**
     * Programs are reported through trackProgramDownload, while books use trackBookDownload.
     */
    public static void reportDownloadAdded(long programId) {
        AudioEventTracker.trackProgramDownload(programId);
    }

    // last played audio bar

    public static void clickLastPlayedAudio() {
        AudioEventTracker.send("lastPlayedAudioClick");
    }

    // invite history poster: the share button (type 1), the poster's own share (type 2), the
    // history page's share, and each result

    public static void historySaveLocalClick() {
        AudioEventTracker.send("historySaveLocalClick");
    }

    public static void historyShareDismiss() {
        AudioEventTracker.send("historyShareDismiss");
    }

    private static void share(String step, String platform) {
        // Keys and values are passed alternately after the event name. For example, shareQqResult
        // sends inviteShare with step "result" and platform "qq".
        AudioEventTracker.send("inviteShare", "step", step, "platform", platform);
    }

    public static void shareWechatClickType1() {
        // click1 and click2 are the step values that separate type 1 from type 2.
        share("click1", "wechat");
    }

    public static void shareWechatClickType2() {
        share("click2", "wechat");
    }

    /**
     * The history page uses the historyClick and historyResult steps. The plain "result" step
     * serves both poster types, so their results cannot be separated.
     */
    public static void historyShareWechatClick() {
        share("historyClick", "wechat");
    }

    public static void historyShareWechatResult() {
        share("historyResult", "wechat");
    }

    public static void shareWechatResult() {
        share("result", "wechat");
    }

    /**
     * The WeChat moments platform is sent under the value "wxcircle".
     */
    public static void shareWxCircleClickType1() {
        share("click1", "wxcircle");
    }

    public static void shareWxCircleClickType2() {
        share("click2", "wxcircle");
    }

    public static void historyShareWxCircleClick() {
        share("historyClick", "wxcircle");
    }

    public static void historyShareWxCircleResult() {
        share("historyResult", "wxcircle");
    }

    public static void shareWxCircleResult() {
        share("result", "wxcircle");
    }

    public static void shareSinaClickType1() {
        share("click1", "sina");
    }

    public static void shareSinaClickType2() {
        share("click2", "sina");
    }

    public static void historyShareSinaClick() {
        share("historyClick", "sina");
    }

    public static void historyShareSinaResult() {
        share("historyResult", "sina");
    }

    public static void shareSinaResult() {
        share("result", "sina");
    }

    public static void shareQqClickType1() {
        share("click1", "qq");
    }

    public static void shareQqClickType2() {
        share("click2", "qq");
    }

    public static void historyShareQqClick() {
        share("historyClick", "qq");
    }

    public static void historyShareQqResult() {
        share("historyResult", "qq");
    }

    public static void shareQqResult() {
        share("result", "qq");
    }
}
