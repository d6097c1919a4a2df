/*
 * Sends analytics events through SensorsDataManager: send builds a JSON object from alternating
 * name/value arguments and tracks it under the event name. Each public method fixes one event name
 * and its property names, so callers pass only values. EventTracker routes its campaign steps
 * through the same send.
 */
package io.zaltevia.valmeto;

import io.zaltevia.sensors.SensorsDataManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Behaviour events of the audio and content screens (play, player controls, the float window,
 * share, download, VIP entry): each is sent to Sensors analytics under its own name, with the ids
 * and flags given.
 */
public class AudioEventTracker {

    private AudioEventTracker() {
    }

    /** keyValues: property name, value, property name, value ... */
    static void send(String event, Object... keyValues) {
        // A new object on each call, so properties never carry over from one event to the next.
        JSONObject properties = new JSONObject();
        try {
            // Arguments are read in pairs and a trailing name without a value is dropped; for
            // ("a", 1, "b") the length is 3, i = 0 puts a = 1, then 3 < 3 fails and "b" is
            // skipped. No arguments give an empty object.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                // Even positions must hold Strings, because of the cast. The try wraps the whole
                // loop, so once a put throws JSONException, no later pairs are added either.
                properties.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            // a property that JSON can't hold is left out
        }
        // The event is tracked even when the object is empty or was cut short by an exception.
        SensorsDataManager.getInstance().track(event, properties);
    }

    /** A play or pause from a book (isBook) or album audio. */
    public static void track(boolean isBook, boolean play, long fragmentId) {
        // Same event and properties as trackPlayClick.
        trackPlayClick(isBook, play, fragmentId);
    }

    public static void trackPlayClick(boolean isBook, boolean play, long fragmentId) {
        // The booleans and the long are autoboxed, and JSONObject stores them as JSON booleans and
        // numbers.
        send("audioPlayClick", "isBook", isBook, "play", play, "fragmentId", fragmentId);
    }

    public static void trackDoubleClickPlay(boolean playing, long fragmentId) {
        send("videoDoubleClickPlay", "playing", playing, "fragmentId", fragmentId);
    }

    public static void trackVideoPlay(long albumId, long programId, long fragmentId) {
        send("videoPlay", "albumId", albumId, "programId", programId, "fragmentId", fragmentId);
    }

    public static void trackLockScreen() {
        // Without arguments the event carries an empty property object.
        send("videoLockScreen");
    }

    public static void trackPosterClick() {
        send("contentPosterClick");
    }

    public static void trackShareOpen(long fragmentId) {
        send("contentShareOpen", "fragmentId", fragmentId);
    }

    public static void trackSharePlatform(long fragmentId, String shareType) {
        send("contentSharePlatform", "fragmentId", fragmentId, "shareType", shareType);
    }

    public static void trackShareSuccess(long fragmentId, String sourceType, String shareType) {
        // With org.json, putting a null value removes the key, so a null sourceType or shareType
        // leaves that property out.
        send("contentShareSuccess", "fragmentId", fragmentId, "sourceType", sourceType, "shareType", shareType);
    }

    public static void trackVipPaid() {
        send("contentVipPaid");
    }

    public static void trackAlbumPlayList(long programId) {
        send("albumPlayList", "programId", programId);
    }

    public static void trackBookPlayList(long bookId) {
        send("bookPlayList", "bookId", bookId);
    }

    public static void trackBookNext() {
        send("bookNext");
    }

    public static void trackAlbumNext() {
        send("albumNext");
    }

    public static void trackBookPrevious() {
        send("bookPrevious");
    }

    public static void trackAlbumPrevious() {
        send("albumPrevious");
    }

    public static void trackMobileDownloadAllowed() {
        send("mobileDownloadAllowed");
    }

    public static void trackMobileDownloadDenied() {
        send("mobileDownloadDenied");
    }

    public static void trackBookDownload(long bookId) {
        send("bookDownload", "bookId", bookId);
    }

    public static void trackProgramDownload(long programId) {
        send("programDownload", "programId", programId);
    }

    public static void trackOpenVipLogin(long fragmentId, int type) {
        // type is stored as the int it is given; trackOpenVipPage uses the same pair of
        // properties.
        send("openVipLogin", "fragmentId", fragmentId, "type", type);
    }

    public static void trackOpenVipPage(long fragmentId, int type) {
        send("openVipPage", "fragmentId", fragmentId, "type", type);
    }

    public static void trackPurchaseAlbumClick() {
        send("purchaseAlbumClick");
    }

    public static void trackTimerClick() {
        send("audioTimerClick");
    }

    public static void trackFloatClose() {
        send("floatClose");
    }

    public static void trackFloatPrevious() {
        send("floatPrevious");
    }

    public static void trackFloatNext() {
        send("floatNext");
    }

    public static void trackFloatPlay() {
        send("floatPlay");
    }

    public static void trackMobileDataConfirm() {
        send("mobileDataConfirm");
    }

    public static void trackMobileDataCancel() {
        send("mobileDataCancel");
    }

    public static void trackTrialCodeOpen() {
        send("trialCodeOpen");
    }
}
