/*
 * Hosts embedded component views inside a WebView, settles vertical page scrolling against
 * ancestors that swipe sideways, and reports layout, scroll and swipe direction to one listener.
 * dispatchTouchEvent passes gestures that start on a registered video view through untouched; for
 * others, the first clearly vertical move is rewritten to ACTION_DOWN and tagged via edge flags,
 * and onInterceptTouchEvent intercepts every tagged event so the page itself handles the drag.
 * onTouchEvent then lets or stops the grandparent's interception by drag direction and horizontal
 * scroll limit.
 */
package io.zaltevia.valmeto.module.base.detail.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.os.Build;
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

public class ExtendedWebView extends WebView {
    /**
     * True when the last overscroll was clamped horizontally, meaning the page hit a side edge;
     * reset on each down in onTouchEvent.
     */
    private boolean isScrollX = false;
    private float mPointX;
    private float mPointY;
    /**
     * Written on ACTION_DOWN by both dispatchTouchEvent and onTouchEvent, including a move
     * rewritten as down, and read for slop and swipe-direction checks.
     */
    private PointF mPtDown = new PointF();
    private boolean mScrollEnable = true;
    private ExtendedWebView.OnScrollChangeListener mOnScrollChangeListener;
    /**
     * Counts qualifying vertical moves since the last down; only the first one is rewritten.
     */
    private int moveTime = 0;
    /**
     * Marks a rewritten gesture so its ACTION_UP is tagged as well.
     */
    private boolean isIntercept = false;
    /**
     * Edge-flag value used only as a marker between dispatchTouchEvent and onInterceptTouchEvent.
     */
    private int INTERCEPT_TAG = 20;
    /**
     * Views whose gestures skip the rewriting; cleared by removeAllViews.
     */
    private List<View> mDisallowInterceptViewList = new ArrayList<>();

    public ExtendedWebView(Context context) {
        this(context, null);
    }

    public ExtendedWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    private static Context getFixedContext(Context context) {
        // Only on API 21 and 22 is the context replaced by one built from an empty Configuration
        // before construction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            context = context.createConfigurationContext(new Configuration());
        }
        return context;
    }

    /**
     * Nothing is added when the container is null; the inner view is registered only for types 4
     * and 2, and a null view is stored but skipped during hit testing.
     */
    public void addView(int videoType, ViewGroup fragmentContainer, View view) {
        if (fragmentContainer != null) {
            addView(fragmentContainer);
            // 视频类型的内容需要单独处理触摸事件
            switch (videoType) {
                case 4:
                case 2:
                    mDisallowInterceptViewList.add(view);
                    break;
            }
        }
    }

    /**
     * Decided on each ACTION_DOWN and kept for the rest of the gesture.
     */
    boolean isTouchInVideo = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //视频类型内容的触摸事件处理
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            isTouchInVideo = false;
        }
        if (mDisallowInterceptViewList.size() > 0 && event.getAction() == MotionEvent.ACTION_DOWN) {
            for (int i = 0; i < mDisallowInterceptViewList.size(); i++) {
                View videoView = mDisallowInterceptViewList.get(i);
                //获取view在屏幕中的位置
                int[] location = new int[2];
                // The web view's screen origin is added to the local point, e.g. origin (0,300)
                // and touch (50,20) test (50,320).
                getLocationOnScreen(location);
                //获取屏幕y值
                int y = location[1];
                if (videoView != null && ViewUtil.touchInView(videoView, (int) event.getX() + location[0], (int) event.getY() + y)) {
                    isTouchInVideo = true;
                    break;
                }
            }
            if (isTouchInVideo) {
                return super.dispatchTouchEvent(event);
            }
        }
        // Later events of a gesture that began on a video view skip tagging.
        if (isTouchInVideo) {
            return super.dispatchTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mPtDown.x = event.getX();
            mPtDown.y = event.getY();
            moveTime = 0;
            isIntercept = false;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Example with a slop of 8: down (100,100), move (103,115) gives dy 15 > 8 and 15 > 3,
            // so it qualifies.
            boolean isMoving = Math.abs(event.getY() - mPtDown.y) > ViewConfiguration.get(getContext()).getScaledTouchSlop() || Math.abs(event.getX() - mPtDown.x) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (isMoving && Math.abs(event.getY() - mPtDown.y) > Math.abs(event.getX() - mPtDown.x)) {
                moveTime++;
                if (moveTime == 1) {
                    isIntercept = true;
                    // A fresh down lets the base ViewGroup restart dispatch here, and the tag
                    // makes interception succeed.
                    event.setAction(MotionEvent.ACTION_DOWN);
                }
                // Every qualifying move is tagged, not only the first.
                event.setEdgeFlags(INTERCEPT_TAG);
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP && isIntercept) {
            event.setEdgeFlags(INTERCEPT_TAG);
        }
        return super.dispatchTouchEvent(event);
    }

    public boolean getScrollEnable() {
        return mScrollEnable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Tagged events are always intercepted, taking the gesture away from child views.
        if (event.getEdgeFlags() == INTERCEPT_TAG) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mOnScrollChangeListener != null) {
            mOnScrollChangeListener.onLayout();
        }

    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // clampedX is true when the scroll hit a horizontal bound.
        isScrollX = clampedX;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangeListener != null) {
            // Only the new offsets are forwarded.
            mOnScrollChangeListener.onScroll(l, t);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returns without calling the base WebView, so the page does not move.
        if (!mScrollEnable) {
            return false;
        }
        try {
            // With several pointers, the grandparent is always kept from intercepting.
            if (ev.getPointerCount() == 1) {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN://按下：证明手指头触摸屏幕了
                        mPtDown.set(ev.getX(), ev.getY());
                        mPointX = ev.getX();
                        mPointY = ev.getY();
                        isScrollX = false;
                        break;
                    case MotionEvent.ACTION_MOVE://把手指头在滑动中：不断重复产生这个事件
                        float moveX = ev.getX();
                        float moveY = ev.getY();
                        // A vertical drag keeps the grandparent out; a horizontal one lets it
                        // intercept only once the page hit its side edge.
                        if (Math.abs(moveY - mPointY) > Math.abs(moveX - mPointX)) {
                            getParent().getParent().requestDisallowInterceptTouchEvent(true);
                        } else {
                            getParent().getParent().requestDisallowInterceptTouchEvent(!isScrollX);
                        }
                        break;
                    case MotionEvent.ACTION_UP://抬起：手指头离开屏幕了
                        // Example: down y 500, up y 380 gives -120, reported as onScrollDown only
                        // when content is taller than the view; a positive difference reports
                        // onScrollUp without that check.
                        if (ev.getY() - mPtDown.y < 0 && mOnScrollChangeListener != null
                                && getHeight() < getContentHeight()) {
                            mOnScrollChangeListener.onScrollDown();
                            LogUtil.e("ExtendedWebView:::::", "onScrollDown 有内容下滑的手势");
                        }

                        if (ev.getY() - mPtDown.y > 0 && mOnScrollChangeListener != null) {
                            mOnScrollChangeListener.onScrollUp();
                            LogUtil.e("ExtendedWebView:::::", "onScrollUp 有内容上滑的手势");
                        }
                        getParent().getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    default:
                        getParent().getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
            } else {
                getParent().getParent().requestDisallowInterceptTouchEvent(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onTouchEvent(ev);
    }

    // 此方法用于清空fragment的view, 也会清空视频播放的activityView, 需要另外判断
    @Override
    public void removeAllViews() {
        super.removeAllViews();
        // The list is cleared together with the children.
        mDisallowInterceptViewList.clear();
    }

    public void setOnScrollChangeListener(ExtendedWebView.OnScrollChangeListener listener) {
        // Only one listener is kept; a new call replaces it, and null stops all callbacks.
        this.mOnScrollChangeListener = listener;
    }

    public void setScrollEnable(boolean enable) {
        mScrollEnable = enable;
    }

    public interface OnScrollChangeListener {
        void onLayout();

        void onScroll(int l, int t);

        void onScrollDown();

        void onScrollUp();
    }
}
