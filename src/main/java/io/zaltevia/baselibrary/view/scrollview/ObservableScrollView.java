/*
 * Extends NestedScrollView to report scroll direction, scroll state and reaching the bottom to
 * listeners and the EventBus. onInterceptTouchEvent records the finger-down point in mPtDown and
 * takes over drags that move more vertically than horizontally. onTouchEvent uses that point on
 * release to post a PageScrollEvent and sets inTouch. onScrollChanged reads inTouch to report
 * touch scrolling or fling. A delayed handler message then compares lastT with the current offset
 * to decide when scrolling has stopped and reports IDLE and, at the end of the content,
 * onBottomArrived.
 */
package io.zaltevia.baselibrary.view.scrollview;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;

import io.zaltevia.baselibrary.event.PageScrollEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 可记录 滚动方向等信息的 ScrollView
 */
public class ObservableScrollView extends NestedScrollView {

    private OnScrollChangedCallback mOnScrollChangedCallback;
    /**
     * When false, touch events are neither intercepted nor handled, so the view ignores drags.
     */
    private boolean mScrollEnable = true; //能否滚动
    //滚动方向是否有效
    private boolean mObserveScrollDirection = true;
    /**
     * Finger-down position, written on ACTION_DOWN in onInterceptTouchEvent and read on ACTION_UP
     * in onTouchEvent.
     */
    private PointF mPtDown = new PointF();
    /**
     * Set in onLayout when the content fits inside the view, and recomputed in onScrollChanged
     * only while an OnScrollOtherListener is set.
     */
    private boolean mIsBottom;

    private boolean inTouch = false;
    /**
     * Scroll offset recorded when the idle check is scheduled; if the offset is unchanged when the
     * message runs, scrolling has stopped.
     */
    private int lastT = 0;
    private OnScrollListener onScrollListener;
    private OnScrollOtherListener mOnScrollOtherListener;
    private static final int CHECK_STATE = 0;

    /**
     * Runs on the looper of the thread that creates the view. If the offset still equals lastT, it
     * reports IDLE. It reports onBottomArrived only when the bottom of the viewport has reached
     * the full scroll range.
     */
    private Handler checkStateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (lastT == getScrollY()) {
                if (onScrollListener != null) {
                    onScrollListener.onScrollStateChanged(ObservableScrollView.this, OnScrollListener.SCROLL_STATE_IDLE);
                    if (getScrollY() + getHeight() >= computeVerticalScrollRange()) {
                        onScrollListener.onBottomArrived();
                    }
                }
            }

        }
    };

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning 0 stops NestedScrollView from scrolling by itself to bring a focused child or a
     * requested rectangle into view.
     */
    @Override
    public int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }

    /**
     * dy is the finger's Y on release minus its Y on press. Negative means the finger moved up, so
     * the content scrolled down. Zero posts nothing.
     */
    private void setScrollDirection(float dy) {
        if (dy == 0) return;
        if (dy < 0) {
            //隐藏头部菜单
            EventBus.getDefault().post(new PageScrollEvent(true));
        } else {
            //显示头部菜单
            EventBus.getDefault().post(new PageScrollEvent(false));
        }
    }

    public boolean getScrollEnable() {
        return mScrollEnable;
    }

    /**
     * Needs at least one child. Example: last child bottom 2000, no bottom padding, height 800
     * gives a bottom only when scrollY is exactly 1200.
     */
    public boolean isAtBottom() {
        return getScrollY()
                == (getChildAt(getChildCount() - 1).getBottom() + getPaddingBottom() - getHeight());
    }

    public boolean isAtTop() {
        return getScrollY() <= 0;
    }

    /**
     * 拦截事件  用于处理嵌套HorizontalScrollView的滑动冲突，如果发生滑动冲突，拦截事件。
     * */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrolling disabled the event is never intercepted and goes on to the children.
        if (!mScrollEnable) {
            return false;
        }

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mPtDown.set(ev.getX(), ev.getY());
        }
        // Acts only once the drag passes the touch slop on either axis. With slop 8, dy 30 and dx
        // 10 intercept the gesture. dx 30 and dy 10 return false, which leaves the gesture to a
        // nested horizontal scroller.
        if ((ev.getAction() == MotionEvent.ACTION_MOVE && (
                Math.abs(ev.getY() - mPtDown.y)
                        > ViewConfiguration.get(getContext()).getScaledTouchSlop() || Math
                        .abs(ev.getX() - mPtDown.x)
                        > ViewConfiguration.get(getContext()).getScaledTouchSlop()))) {
            if (Math.abs(ev.getY() - mPtDown.y) > Math.abs(ev.getX() - mPtDown.x)) {
                return true;  //上下滑动距离更大，拦截事件，上下滑动不会被嵌套的水平HorizontalScrollView 消费
            }
            return false;
        }
        // Events still within the slop, and all other actions, get the default NestedScrollView
        // decision.
        return super.onInterceptTouchEvent(ev);
    }

    /*
     * 根据条件判断ScrollView是不是已经滚动到了最底部
     * @see android.view.ViewGroup#onLayout(boolean, int, int, int, int)
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Notified before the bottom check, on every layout pass.
        if (mOnScrollOtherListener != null) {
            mOnScrollOtherListener.onLayout();
        }
        if (getScrollEnable()) {
            if (getChildCount() > 0) {
                // True when the whole content fits in the view, for example a 600 px child in an
                // 800 px view. This path only sets the flag and never clears it.
                if ((getChildAt(getChildCount() - 1).getBottom() + getPaddingBottom()) <= getHeight()) {
                    mIsBottom = true;
                }
            }
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(
                widthMeasureSpec,
                heightMeasureSpec
        );
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (mOnScrollChangedCallback != null) {
            // Receives the new absolute offsets l and t, not differences from the old ones.
            mOnScrollChangedCallback.onScroll(l, t);
        }
        if (mOnScrollOtherListener != null) {
            // Exact equality with the maximum offset, which needs at least one child. It is
            // computed only when an OnScrollOtherListener is set.
            mIsBottom = (t == (getChildAt(getChildCount() - 1).getBottom() + getPaddingBottom()
                    - getHeight()));
        }
        if (onScrollListener == null) return;
        // A change in offset while the finger is down counts as touch scrolling. Any change after
        // release counts as fling.
        if (inTouch) {
            if (t != oldt) {
                onScrollListener.onScrollStateChanged(ObservableScrollView.this, OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
            }
        } else {
            if (t != oldt) {
                onScrollListener.onScrollStateChanged(ObservableScrollView.this, OnScrollListener.SCROLL_STATE_FLING);
                // The fling offset is saved so the delayed check can see whether later frames
                // moved the view.
                lastT = t;
                // Each fling frame restarts the timer, so IDLE is sent only after the scroll
                // default delay passes without movement, longer than the gap between frames.
                checkStateHandler.removeMessages(CHECK_STATE);
                checkStateHandler.sendEmptyMessageDelayed(CHECK_STATE, ViewConfiguration.getScrollDefaultDelay());
            }
        }
        // Raw offsets reach the listener after any state report, on every scroll change.
        onScrollListener.onScrollChanged(l, t, oldl, oldt);

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mScrollEnable) {
            return false;
        }
        // DOWN and MOVE mark a touch in progress, so onScrollChanged reports TOUCH_SCROLL rather
        // than FLING.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                inTouch = true;
                break;
            case MotionEvent.ACTION_MOVE:
                inTouch = true;
                break;
            case MotionEvent.ACTION_UP:
                if (mObserveScrollDirection) {
                    setScrollDirection(
                            ev.getY() - mPtDown.y
                    );
                }
                // Fires only when already at the bottom and the finger moved up, that is, a push
                // past the end. It passes the current scroll offset.
                if (mIsBottom && (ev.getY() - mPtDown.y) < 0) {
                    if (mOnScrollOtherListener != null) {
                        mOnScrollOtherListener.onUnScrollDown(getScrollY());
                    }
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                inTouch = false;
                lastT = getScrollY();
                checkStateHandler.removeMessages(CHECK_STATE);
                // A short 5 ms check reports IDLE quickly if no fling follows. If a fling does
                // move the view, onScrollChanged replaces this message with one at the default
                // delay.
                checkStateHandler.sendEmptyMessageDelayed(CHECK_STATE, 5);
                break;
            default:
                break;
        }
        try {
            // An IllegalArgumentException from the base handler is logged, and the event is
            // reported as not consumed.
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }

    }

    public void setObserveScrollDirection(boolean enable) {
        mObserveScrollDirection = enable;
    }

    /**
     * 设置滚动监听
     */
    public void setOnScrollChangedCallback(
            final OnScrollChangedCallback onScrollChangedCallback) {
        mOnScrollChangedCallback = onScrollChangedCallback;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public void setOnScrollOtherListener(OnScrollOtherListener onScrollOtherListener) {
        mOnScrollOtherListener = onScrollOtherListener;
    }

    public void setScrollEnable(boolean scrollEnable) {
        mScrollEnable = scrollEnable;
    }

    public static interface OnScrollChangedCallback {

        public void onScroll(int deltaX, int deltaY);
    }

    /**
     * State codes passed as newState to onScrollStateChanged, in the order IDLE, TOUCH_SCROLL,
     * FLING as computed by this view.
     */
    public interface OnScrollListener {
        /**
         * The view is not scrolling.
         */
        int SCROLL_STATE_IDLE = 0;

        /**
         * The user is scrolling using touch, and their finger is still on the screen
         */
        int SCROLL_STATE_TOUCH_SCROLL = 1;

        /**
         * The user had previously been scrolling using touch and performed a fling. The
         * animation is now coasting to a stop
         */
        int SCROLL_STATE_FLING = 2;


        /**
         * Callback method to be invoked when the scroll view has
         * been scrolled.
         */
        void onScrollChanged(int l, int t, int oldl, int oldt);

        public void onScrollStateChanged(ObservableScrollView recyclerView, int newState);

        /**
         * 底部
         */
        void onBottomArrived();
    }

    /**
     * Extra hooks fed by onLayout and by the bottom-overscroll check on release in onTouchEvent.
     */
    public interface OnScrollOtherListener {

        //layout
        void onLayout();

        //处于底部时继续向上滑动
        void onUnScrollDown(int scy);
    }
}
