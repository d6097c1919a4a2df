/*
 * Each method takes no arguments and reports one fixed step, so campaign events carry no ids or
 * flags and are told apart only by the "step" property. Step strings mostly drop the "track"
 * prefix and lower-case the next letter, so trackRankListReached10 sends "rankListReached10". The
 * first three methods send their own method names.
 */
package io.zaltevia.valmeto;

/**
 * Behaviour events of the 4.23 reading campaign's pages (entrance, main page, rank, light-up
 * history, share): each is sent to Sensors analytics as "activity423" with the step's name.
 */
public class EventTracker {

    private EventTracker() {
    }

    private static void track(String step) {
        // This is a single name/value pair, so send's loop runs once and the object holds only
        // "step".
        AudioEventTracker.send("activity423", "step", step);
    }

    public static void onBannerPageChanged() {
        // This step string equals the method name, as do the steps of onEntranceClick and
        // onReceiveStateClick.
        track("onBannerPageChanged");
    }

    public static void onEntranceClick() {
        track("onEntranceClick");
    }

    public static void onReceiveStateClick() {
        track("onReceiveStateClick");
    }

    public static void trackImageClick() {
        track("imageClick");
    }

    public static void trackLastPage() {
        track("lastPage");
    }

    public static void trackLightHistoryClosed() {
        track("lightHistoryClosed");
    }

    public static void trackLightHistoryOpened() {
        track("lightHistoryOpened");
    }

    public static void trackMainPageOpened() {
        track("mainPageOpened");
    }

    public static void trackMainPageScrolled() {
        track("mainPageScrolled");
    }

    public static void trackMainPageScrolledToBottom() {
        track("mainPageScrolledToBottom");
    }

    public static void trackPageClosed() {
        track("pageClosed");
    }

    public static void trackPageShown() {
        track("pageShown");
    }

    public static void trackRankClicked() {
        track("rankClicked");
    }

    /**
     * Each rank threshold has its own step. One call sends one event, so the caller decides when a
     * threshold counts as reached and whether to report it again.
     */
    public static void trackRankListReached10() {
        track("rankListReached10");
    }

    public static void trackRankListReached20() {
        track("rankListReached20");
    }

    public static void trackRankListReached40() {
        track("rankListReached40");
    }

    public static void trackRankPageView() {
        track("rankPageView");
    }

    public static void trackShareButtonClicked() {
        track("shareButtonClicked");
    }

    public static void trackShareMoreClicked() {
        track("shareMoreClicked");
    }

    public static void trackShareNowClicked() {
        track("shareNowClicked");
    }

    /**
     * The four share targets are separate steps, not one step with a platform property.
     */
    public static void trackSharedToQq() {
        track("sharedToQq");
    }

    public static void trackSharedToWechatFriend() {
        track("sharedToWechatFriend");
    }

    public static void trackSharedToWechatMoment() {
        track("sharedToWechatMoment");
    }

    public static void trackSharedToWeibo() {
        track("sharedToWeibo");
    }
}
