/*
 * A WebView that acts as a nested-scrolling child, so an enclosing nested-scrolling parent can
 * take vertical drag distance before and after the page does. onTouchEvent turns each vertical
 * move into a pre-scroll and a post-scroll dispatch through a NestedScrollingChildHelper. It keeps
 * a running total of how far the view has shifted in the window during the gesture, and passes a
 * move to the WebView only when the parent neither consumed distance nor moved the view. The
 * nested-scrolling interface methods forward to the helper.
 */
package io.zaltevia.valmeto.view;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class NestedScrollWebView extends WebView implements NestedScrollingChild {
    public static final String TAG = NestedScrollWebView.class.getSimpleName();

    /**
     * Raw y of the previous touch, corrected for window shifts, so the next move's delta is
     * measured from the same frame.
     */
    private int lastTouchY;
    private final int[] scrollOffset = new int[2];
    private final int[] consumedOffset = new int[2];
    /**
     * Sum of window shifts during the current gesture, added back onto later events so their
     * coordinates stay continuous.
     */
    private int nestedOffsetY;
    private NestedScrollingChildHelper childHelper;

    public NestedScrollWebView(Context context) {
        super(context);
        initHelper();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelper();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelper();

    }

    /**
     * The helper is created before setNestedScrollingEnabled runs, because that override forwards
     * straight to childHelper.
     */
    private void initHelper() {
        childHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        // Copy of the raw event, taken before the location offset below, and recycled at the end
        // of the method; moves are passed to the WebView as this copy.
        final MotionEvent vtev = MotionEvent.obtain(event);
        final int action = MotionEventCompat.getActionMasked(event);
        if (action == MotionEvent.ACTION_DOWN) {
            // A new gesture starts with no shift, so offsets from an earlier gesture never carry
            // over.
            nestedOffsetY = 0;
        }
        final int y = (int) event.getY();
        // y was read before this offset and stays raw; only the event handed to super for
        // down/up/cancel is shifted.
        event.offsetLocation(0, nestedOffsetY);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = y;
                // Both axes are requested, but every dispatch below sends 0 for x.
                startNestedScroll(ViewCompat.SCROLL_AXIS_HORIZONTAL | ViewCompat.SCROLL_AXIS_VERTICAL);
                result = super.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            // A second finger ends nested scrolling for this gesture.
            case MotionEvent.ACTION_POINTER_DOWN:
                stopNestedScroll();
                result = super.onTouchEvent(event);
                break;

            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up: last 500, now 480 gives dy 20.
                int dy = lastTouchY - y;
                // scrollOffset is passed as the consumed array and receives the parent's consumed
                // distance; consumedOffset receives this view's shift in the window.
                if (dispatchNestedPreScroll(0, dy, scrollOffset, consumedOffset)) {
                    dy -= scrollOffset[1];
                    vtev.offsetLocation(0, consumedOffset[1]);
                    nestedOffsetY += consumedOffset[1];
                }
                int oldY = getScrollY();
                lastTouchY = y - consumedOffset[1];
                // Clamped at 0 so the page is never counted as scrolled above its top. With
                // scrollY 10 and dy -30: newScrollY 0, dyConsumed -10, dyUnconsumed -20, and the
                // -20 goes to the parent.
                final int newScrollY = Math.max(0, oldY + dy);
                final int dyConsumed = newScrollY - oldY;
                final int dyUnconsumed = dy - dyConsumed;

                if (dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, consumedOffset)) {
                    lastTouchY -= consumedOffset[1];
                    vtev.offsetLocation(0, consumedOffset[1]);
                    nestedOffsetY += consumedOffset[1];
                }
                // The WebView handles the move itself only when the parent neither consumed
                // distance nor shifted the view.
                if (scrollOffset[1] == 0 && consumedOffset[1] == 0) {
                    result = super.onTouchEvent(vtev);
                }
                break;
        }

        vtev.recycle();
        return result;
    }

    /**
     * These interface methods forward to childHelper, which tracks the parent and the scroll
     * state.
     */
    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

}
