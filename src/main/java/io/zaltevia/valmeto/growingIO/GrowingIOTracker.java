/*
 * Sends custom analytics events to GrowingIO. Each public method fixes one event id and passes its
 * arguments to send. send turns them into a JSON object of string variables and tracks it. The
 * methods without arguments send an empty object. The class keeps no state.
 */
package io.zaltevia.valmeto.growingIO;

import com.growingio.android.sdk.collection.GrowingIO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's GrowingIO custom events: each call names one event (its method name without
 * "track") and hands its values, in the order given, to GrowingIO as the event's variables
 * var1, var2, ...
 */
public final class GrowingIOTracker {

    /**
     * Private so the class is used only through its static methods.
     */
    private GrowingIOTracker() {
    }

    /**
     * Numbers the variables from 1 by position and stores each as a string, with null becoming an
     * empty string. For example, send("share", 5, null, true) tracks
     * {"var1":"5","var2":"","var3":"true"}. values itself must not be a null array, or
     * values.length throws.
     */
    static void send(String eventId, Object... values) {
        JSONObject variables = new JSONObject();
        for (int i = 0; i < values.length; i++) {
            try {
                // String.valueOf turns every value, numbers and booleans included, into text, so
                // GrowingIO never receives typed values.
                variables.put("var" + (i + 1), values[i] == null ? "" : String.valueOf(values[i]));
            } catch (JSONException ignored) {
                // keys are never null
            }
        }
        GrowingIO.getInstance().track(eventId, variables);
    }

    public static void refreshUser() {
        send("refreshUser");
    }

    /**
     * Despite the setter-like name, this stores nothing: it tracks an event with id bookVariables.
     */
    public static void setBookVariables(Object... values) {
        send("bookVariables", values);
    }

    /**
     * This event id is not taken from the method name: the method sends floatPlay.
     */
    public static void track(Object... values) {
        send("floatPlay", values);
    }

    public static void trackAction(Object... values) {
        send("action", values);
    }

    public static void trackArticleView(Object... values) {
        send("articleView", values);
    }

    public static void trackCardClick(Object... values) {
        send("cardClick", values);
    }

    public static void trackClickOpenVip() {
        send("clickOpenVip");
    }

    public static void trackClickRedPacket() {
        send("clickRedPacket");
    }

    public static void trackClickRenewVip() {
        send("clickRenewVip");
    }

    public static void trackContentAction(Object... values) {
        send("contentAction", values);
    }

    public static void trackContentAd(Object... values) {
        send("contentAd", values);
    }

    public static void trackContentOperate(Object... values) {
        send("contentOperate", values);
    }

    public static void trackContentView(Object... values) {
        send("contentView", values);
    }

    public static void trackDoubleEleven() {
        send("doubleEleven");
    }

    public static void trackEvent(Object... values) {
        send("event", values);
    }

    public static void trackLikeClick(Object... values) {
        send("likeClick", values);
    }

    public static void trackOpenVip(Object... values) {
        send("openVip", values);
    }

    public static void trackPage(Object... values) {
        send("page", values);
    }

    public static void trackPaySource(Object... values) {
        send("paySource", values);
    }

    public static void trackPaymentEntry(Object... values) {
        send("paymentEntry", values);
    }

    public static void trackPaymentTitle(Object... values) {
        send("paymentTitle", values);
    }

    public static void trackPlay(Object... values) {
        send("play", values);
    }

    public static void trackPlayAction(Object... values) {
        send("playAction", values);
    }

    public static void trackPlayEntry(Object... values) {
        send("playEntry", values);
    }

    public static void trackPlayStart(Object... values) {
        send("playStart", values);
    }

    public static void trackSearchClick(Object... values) {
        send("searchClick", values);
    }

    public static void trackShare(Object... values) {
        send("share", values);
    }

    public static void trackShareButton(Object... values) {
        send("shareButton", values);
    }

    public static void trackShareChannel(Object... values) {
        send("shareChannel", values);
    }

    public static void trackShareClick(Object... values) {
        send("shareClick", values);
    }

    public static void trackSharePlatform(Object... values) {
        send("sharePlatform", values);
    }

    /**
     * As everywhere in this class, values are positional: swapping two arguments swaps var1 and
     * var2 in the event.
     */
    public static void trackShareSuccess(Object... values) {
        send("shareSuccess", values);
    }
}
