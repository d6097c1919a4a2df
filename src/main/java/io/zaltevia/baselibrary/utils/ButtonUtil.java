/*
 * Debounces clicks with one shared record of the last accepted view id and click time.
 */
package io.zaltevia.baselibrary.utils;

/**
 * 防重复点击
 */
public class ButtonUtil {
    /** 同一控件两次点击的最短间隔（毫秒） */
    private static final long MIN_CLICK_INTERVAL = 1000L;
    private static long sLastClickTime;
    private static int sLastViewId;

    /**
     * 同一控件在间隔内再次点击时返回 false；换了控件即可点击
     */
    public static synchronized boolean isClickable(int viewId) {
        long now = System.currentTimeMillis();
        // Only the last accepted click is remembered. For example, a click on view 5 at 0 ms and
        // another on view 5 at 600 ms: the second is refused. A click on view 7 at 600 ms is
        // accepted and replaces the record.
        if (viewId == sLastViewId && now - sLastClickTime < MIN_CLICK_INTERVAL) {
            return false;
        }
        sLastViewId = viewId;
        sLastClickTime = now;
        return true;
    }
}
