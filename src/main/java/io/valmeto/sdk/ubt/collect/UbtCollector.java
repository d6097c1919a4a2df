/*
 * Each event method passes its fixed op name and the caller's values to record, which turns them
 * into a JSON array of strings and hands it to FDMessageHandler.saveCustomRecord. updateUser and
 * flush are the exceptions: they change FDConfig settings and store no record. Collector, in the
 * same package, reuses record for its login event.
 */
package io.valmeto.sdk.ubt.collect;

import org.json.JSONArray;

/**
 * The app's named tracking events. Each event method stores one custom record whose op is the event's
 * name and whose data is a JSON array of the values in the order given (null as ""); the upload
 * queue (FDMessageUploader) sends it with the others. Nothing is stored before FDUBT.init.
 */
public class UbtCollector {

    private UbtCollector() {
    }

    /**
     * Package-private so Collector can share it. For example, record("clickShare", 3, null, "wx")
     * stores op "clickShare" with data ["3","","wx"], and a call with no values stores "[]".
     */
    static void record(String op, Object... values) {
        FDMessageHandler handler = FDMessageHandler.getInstance();
        // Without a handler the event is dropped at once, with no error and nothing kept for
        // later.
        if (handler == null) {
            return;
        }
        JSONArray data = new JSONArray();
        for (Object value : values) {
            // String.valueOf turns numbers and booleans into strings too, so every element of the
            // array is a string, and null becomes an empty string rather than JSON null.
            data.put(value == null ? "" : String.valueOf(value));
        }
        handler.saveCustomRecord(op, data.toString());
    }

    /**
     * The user id that the following records carry.
     */
    public static void updateUser(String uid) {
        // Sets the id on the shared config rather than storing a record; before init the id is
        // discarded, not held until later.
        if (FDConfig.getInstance() != null) {
            FDConfig.getInstance().setUserId(uid);
        }
    }

    public static void refreshUser() {
        // A record with no values, so its data is "[]".
        record("refreshUser");
    }

    /**
     * Shortens the wait before the next upload to the queue's minimum (5 s).
     */
    public static void flush() {
        // Changes only the upload timing; no record is stored, and nothing happens before init.
        if (FDConfig.getInstance() != null) {
            FDConfig.getInstance().setUploadInterval(0);
        }
    }

    /**
     * Each event method hands its Object[] on as record's varargs array, so backClick(1, "a")
     * stores ["1","a"], not a nested array. The op is a string literal, so renaming a method
     * leaves its stored op unchanged.
     */
    public static void backClick(Object... values) {
        record("backClick", values);
    }

    public static void clickLookDetails(Object... values) {
        record("clickLookDetails", values);
    }

    public static void clickOpenVip(Object... values) {
        record("clickOpenVip", values);
    }

    public static void clickReadBook(Object... values) {
        record("clickReadBook", values);
    }

    public static void clickRedPacket(Object... values) {
        record("clickRedPacket", values);
    }

    public static void clickRenewVip(Object... values) {
        record("clickRenewVip", values);
    }

    public static void clickShare(Object... values) {
        record("clickShare", values);
    }

    public static void clickSharePlatform(Object... values) {
        record("clickSharePlatform", values);
    }

    public static void collect(Object... values) {
        record("collect", values);
    }

    public static void collectClassify(Object... values) {
        record("collectClassify", values);
    }

    public static void collectClick(Object... values) {
        record("collectClick", values);
    }

    public static void collectContentOperate(Object... values) {
        record("collectContentOperate", values);
    }

    public static void collectItemClick(Object... values) {
        record("collectItemClick", values);
    }

    public static void collectNotificationClick(Object... values) {
        record("collectNotificationClick", values);
    }

    public static void collectPlay(Object... values) {
        record("collectPlay", values);
    }

    public static void collectSearchClick(Object... values) {
        record("collectSearchClick", values);
    }

    /**
     * collectShare, shareClick and trackShareClick are separate ops; nothing here merges them, so
     * the caller decides which family an event is stored under.
     */
    public static void collectShare(Object... values) {
        record("collectShare", values);
    }

    public static void collectShareCancel(Object... values) {
        record("collectShareCancel", values);
    }

    public static void collectShareShow(Object... values) {
        record("collectShareShow", values);
    }

    public static void collectShareSuccess(Object... values) {
        record("collectShareSuccess", values);
    }

    public static void collectSort(Object... values) {
        record("collectSort", values);
    }

    public static void contentClick(Object... values) {
        record("contentClick", values);
    }

    public static void itemClick(Object... values) {
        record("itemClick", values);
    }

    public static void recommendAlbumClick(Object... values) {
        record("recommendAlbumClick", values);
    }

    public static void shareCancel(Object... values) {
        record("shareCancel", values);
    }

    public static void shareClick(Object... values) {
        record("shareClick", values);
    }

    public static void shareDismiss(Object... values) {
        record("shareDismiss", values);
    }

    /**
     * shareFail here and trackShareFailure below differ in wording, so their stored op strings
     * differ too; match the literal exactly, case included.
     */
    public static void shareFail(Object... values) {
        record("shareFail", values);
    }

    public static void sharePanelShow(Object... values) {
        record("sharePanelShow", values);
    }

    public static void sharePlatformClick(Object... values) {
        record("sharePlatformClick", values);
    }

    public static void shareResult(Object... values) {
        record("shareResult", values);
    }

    public static void shareStart(Object... values) {
        record("shareStart", values);
    }

    public static void shareSuccess(Object... values) {
        record("shareSuccess", values);
    }

    /**
     * The stored array has no keys, so for generic ops such as track and trackEvent the position
     * of each value is all that identifies it.
     */
    public static void track(Object... values) {
        record("track", values);
    }

    public static void trackBuyBookClick(Object... values) {
        record("trackBuyBookClick", values);
    }

    public static void trackClick(Object... values) {
        record("trackClick", values);
    }

    public static void trackCommentClick(Object... values) {
        record("trackCommentClick", values);
    }

    public static void trackDownload(Object... values) {
        record("trackDownload", values);
    }

    public static void trackEvent(Object... values) {
        record("trackEvent", values);
    }

    public static void trackExposure(Object... values) {
        record("trackExposure", values);
    }

    public static void trackFavoriteClick(Object... values) {
        record("trackFavoriteClick", values);
    }

    public static void trackGiftEntry(Object... values) {
        record("trackGiftEntry", values);
    }

    public static void trackGiftUse(Object... values) {
        record("trackGiftUse", values);
    }

    public static void trackIdeaEntry(Object... values) {
        record("trackIdeaEntry", values);
    }

    public static void trackLikeClick(Object... values) {
        record("trackLikeClick", values);
    }

    /**
     * Unlike FragmentCollector's page records, which go through savePageRecord, this stores an
     * ordinary custom record with op "trackPage".
     */
    public static void trackPage(Object... values) {
        record("trackPage", values);
    }

    public static void trackPause(Object... values) {
        record("trackPause", values);
    }

    public static void trackPlay(Object... values) {
        record("trackPlay", values);
    }

    public static void trackPlayListOpen(Object... values) {
        record("trackPlayListOpen", values);
    }

    public static void trackPlayStart(Object... values) {
        record("trackPlayStart", values);
    }

    public static void trackPlayToggle(Object... values) {
        record("trackPlayToggle", values);
    }

    public static void trackRedPacketClose(Object... values) {
        record("trackRedPacketClose", values);
    }

    public static void trackSeek(Object... values) {
        record("trackSeek", values);
    }

    public static void trackShareCancel(Object... values) {
        record("trackShareCancel", values);
    }

    public static void trackShareClick(Object... values) {
        record("trackShareClick", values);
    }

    public static void trackShareDismiss(Object... values) {
        record("trackShareDismiss", values);
    }

    public static void trackShareEntry(Object... values) {
        record("trackShareEntry", values);
    }

    public static void trackShareEvent(Object... values) {
        record("trackShareEvent", values);
    }

    public static void trackShareFailure(Object... values) {
        record("trackShareFailure", values);
    }

    public static void trackSharePlatformClick(Object... values) {
        record("trackSharePlatformClick", values);
    }

    public static void trackShareResult(Object... values) {
        record("trackShareResult", values);
    }

    public static void trackShareShow(Object... values) {
        record("trackShareShow", values);
    }

    public static void trackSkip(Object... values) {
        record("trackSkip", values);
    }

    /**
     * The trackVip ops are distinct from clickOpenVip and clickRenewVip above; each keeps its own
     * literal op name.
     */
    public static void trackVipCheck(Object... values) {
        record("trackVipCheck", values);
    }

    public static void trackVipEntry(Object... values) {
        record("trackVipEntry", values);
    }

    public static void trackVipPurchaseClick(Object... values) {
        record("trackVipPurchaseClick", values);
    }

    public static void trackVipResult(Object... values) {
        record("trackVipResult", values);
    }
}
