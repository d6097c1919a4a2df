/*
 * A WebView that holds child views inside the page and shares vertical and horizontal swipes with
 * the containers around it. dispatchTouchEvent lets a gesture that starts inside a registered
 * child pass through untouched; otherwise a vertical drag past the touch slop is tagged through
 * the event's edge flags, and onInterceptTouchEvent reads that tag to keep the drag from the
 * children. onTouchEvent tells the grandparent whether it may intercept, reports up and down
 * swipes on release, and starts a Handler poll that reports when scrolling settles. Scroll and
 * layout changes go to one OnScrollChangeListener.
 */
package io.zaltevia.lib.basic.detail.base.detail.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;

import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：WebView
 */
public class ExtendedWebView extends WebView {

    /**
     * Set from clampedX in onOverScrolled, so it is true while horizontal scrolling is pinned at
     * an edge; onTouchEvent clears it on each down.
     */
    private boolean isScrollX = false;
    private PointF mPtDown = new PointF();
    private boolean mScrollEnable = true;
    /**
     * Counts qualifying vertical moves since the last down; only the first one is rewritten into a
     * down.
     */
    private int moveTime = 0;
    private boolean isIntercept = false;
    /**
     * A marker written into a MotionEvent's edge flags; onInterceptTouchEvent treats any event
     * carrying exactly this value as one to keep from child views.
     */
    private int INTERCEPT_TAG = 20;

    /**
     * Views whose on-screen area exempts a gesture from drag tagging; filled by addView for types
     * 2 and 4 and emptied by removeAllViews.
     */
    private List<View> mDisallowInterceptViewList = new ArrayList<>();
    /**
     * True for the whole gesture whose down landed in one of the registered views; reset on each
     * down.
     */
    public boolean isTouchInVideo = false;

    public ExtendedWebView(Context context) {
        this(context, null);
    }

    private static Context getFixedContext(Context context) {
        // Only API levels 21 and 22 get a context built from an empty Configuration; every other
        // version uses the caller's context unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) { // Android 5.0-5.1
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }

    public ExtendedWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    /**
     * 添加子view，类型为2或4时记录拦截view，触摸落在其中时不让webview处理滑动
     *
     * @param type          webview中的元素类型
     * @param viewWeb       要添加到webview中的view
     * @param interceptView 需要拦截滑动事件的view
     */
    public void addView(int type, ViewGroup viewWeb, View interceptView) {
        if (viewWeb != null) {
            addView(viewWeb);
            // Only types 2 and 4 register the intercept view, and a null interceptView is stored
            // but skipped during hit tests. Nothing is added when viewWeb is null.
            if (type == 4 || type == 2) {
                mDisallowInterceptViewList.add(interceptView);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            isTouchInVideo = false;
        }
        // The list is checked only on a down, so where a gesture started fixes how it is handled
        // until the next down.
        if (mDisallowInterceptViewList.size() > 0 && event.getAction() == MotionEvent.ACTION_DOWN) {
            for (int i = 0; i < mDisallowInterceptViewList.size(); i++) {
                View view = mDisallowInterceptViewList.get(i);
                int[] xy = new int[2];
                // Touch coordinates are local to this view. Both x and y are shifted by this
                // view's position on screen before the hit test.
                getLocationOnScreen(xy);
                int x = xy[0];
                int y = xy[1];
                // For example, with this view at screen (0, 200), a touch at local (50, 30) is
                // tested at (50, 230).
                if (view != null && ViewUtil.touchInView(view, (int) event.getX() + x, (int) event.getY() + y)) {
                    isTouchInVideo = true;
                    // A hit returns at once, so the down bookkeeping below (mPtDown, moveTime,
                    // isIntercept) is skipped for this gesture.
                    return super.dispatchTouchEvent(event);
                }
            }


        }
        // This flag is reset on every ACTION_DOWN. Once it is set, the rest of the gesture skips
        // the drag tagging below.
        if (isTouchInVideo) {
            return super.dispatchTouchEvent(event);
        }


        // Resets drag tracking for a new gesture; mPtDown is shared with onTouchEvent, which sets
        // it again on the same down.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mPtDown.x = event.getX();
            mPtDown.y = event.getY();
            moveTime = 0;
            isIntercept = false;
        }
        // A move qualifies when travel on either axis exceeds the system touch slop and vertical
        // travel is larger. With a slop of 16, moving 40 down and 10 across qualifies, while
        // moving 40 across and 10 down does not.
        if (event.getAction() == MotionEvent.ACTION_MOVE
                && (Math.abs(event.getY() - mPtDown.y) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                || Math.abs(event.getX() - mPtDown.x) > ViewConfiguration.get(getContext()).getScaledTouchSlop())
                && (Math.abs(event.getY() - mPtDown.y) > Math.abs(event.getX() - mPtDown.x))) {
            moveTime++;
            // The first qualifying move is turned into a down, so the WebView's own handling
            // receives a fresh down at this point; later moves stay moves.
            if (moveTime == 1) {
                isIntercept = true;
                event.setAction(MotionEvent.ACTION_DOWN);
            }
            // Every qualifying move carries the tag, including the rewritten first one.
            event.setEdgeFlags(INTERCEPT_TAG);
        }
        // The up that ends a tagged drag is tagged too, so interception covers the drag through to
        // its release.
        if (event.getAction() == MotionEvent.ACTION_UP && isIntercept) {
            event.setEdgeFlags(INTERCEPT_TAG);
        }

        return super.dispatchTouchEvent(event);
    }

    public boolean getScrollEnable() {
        return mScrollEnable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true for tagged events keeps them from child views and hands them to this
        // WebView's own onTouchEvent.
        if (ev.getEdgeFlags() == INTERCEPT_TAG) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mOnScrollChangeListener != null) {
            mOnScrollChangeListener.onLayout();
        }
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        isScrollX = clampedX;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangeListener != null) {
            mOnScrollChangeListener.onScroll(l, t);
        }
    }

    /**
     * The down point used only for the direction test on move; mPtDown holds the same point for
     * the test on release.
     */
    private float mPointX, mPointY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With scrolling disabled, the event is refused before the WebView sees it, so no
        // scrolling, clicks or callbacks happen.
        if (!mScrollEnable) {
            return false;
        }
        // Any exception, such as a missing grandparent, is printed and the event still reaches the
        // WebView.
        try {
            // 只处理只有单个手指触屏时的情况
            if (event.getPointerCount() == 1) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPtDown.set(event.getX(), event.getY());
                        mPointX = event.getX();
                        mPointY = event.getY();
                        isScrollX = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float moveX = event.getX();
                        // Vertical travel wins only when it is strictly larger; ties fall to the
                        // horizontal branch.
                        if (Math.abs(event.getY() - mPointY) > Math.abs(moveX - mPointX)) {
                            // 上下滑动时，不让爷爷view拦截事件
                            getParent().getParent().requestDisallowInterceptTouchEvent(true);
                        } else {//x轴滑动时，未滑到横向边界则不让爷爷view拦截事件
                            // The grandparent may intercept only once horizontal scrolling is
                            // clamped at an edge, so a sideways swipe at that edge can move the
                            // outer container.
                            getParent().getParent().requestDisallowInterceptTouchEvent(!isScrollX);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // A finger that ends above its down point reports onScrollDown, but only
                        // when the content height exceeds the view height; one that ends below
                        // reports onScrollUp with no such check. A release with no vertical travel
                        // reports neither.
                        if (event.getY() - mPtDown.y < 0) {
                            if (mOnScrollChangeListener != null && getHeight() < getContentHeight()) {
                                mOnScrollChangeListener.onScrollDown();
                                LogUtil.e("ExtendedWebView:::::", "onScrollDown \u6709\u5185\u5bb9\u4e0b\u6ed1\u7684\u624b\u52bf");
                            }
                        }
                        if (event.getY() - mPtDown.y > 0) {
                            if (mOnScrollChangeListener != null) {
                                mOnScrollChangeListener.onScrollUp();
                                LogUtil.e("ExtendedWebView:::::", "onScrollUp \u6709\u5185\u5bb9\u4e0a\u6ed1\u7684\u624b\u52bf");
                            }
                        }
                        // 滑动结束时，轮询滚动位置以判断滚动停止，并释放父层拦截
                        handler.removeMessages(touchEventId);
                        // Any earlier poll is cancelled first, so only one runs at a time; the
                        // first check comes 50 ms after release.
                        handler.sendMessageDelayed(handler.obtainMessage(touchEventId, this), 50);
                        getParent().getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    default:
                        // 其他情况允许父层拦截事件
                        getParent().getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
            } else {
                // 多个手指触屏时，不让父层拦截事件
                getParent().getParent().requestDisallowInterceptTouchEvent(true);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onTouchEvent(event);
    }



    @Override
    public void removeAllViews() {
        super.removeAllViews();
        // Clearing the list keeps removed views from exempting later touches.
        mDisallowInterceptViewList.clear();
    }

    /**
     * Only one listener is held; a new call replaces it, and null turns the callbacks off.
     */
    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        mOnScrollChangeListener = onScrollChangeListener;
    }

    public void setScrollEnable(boolean scrollEnable) {
        mScrollEnable = scrollEnable;
    }

    private OnScrollChangeListener mOnScrollChangeListener;

    public interface OnScrollChangeListener {

        void onLayout();

        void onScroll(int x, int y);

        void onScrollDown();

        void onScrollStop();

        void onScrollUp();
    }

    private int lastY = 0;
    private int touchEventId = -9983761;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this view, so the poll
     * runs on that thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == touchEventId) {
                // Compares the scroll position with the one seen 50 ms earlier. For example, with
                // lastY 0 and scrollY 400 it reschedules and stores 400; if scrollY is still 400
                // on the next check, onScrollStop fires and polling ends.
                if (lastY == getScrollY()) {
                    if (mOnScrollChangeListener != null) {
                        mOnScrollChangeListener.onScrollStop();
                    }

                } else {
                    handler.sendMessageDelayed(handler.obtainMessage(touchEventId), 50);
                    lastY = getScrollY();
                }
            }
        }
    };
}
