/*
 * A ScrollView that reports scroll positions to a callback and can be switched off. It intercepts
 * only drags that pass the touch slop and run mostly vertically. When a finger lifts, it posts the
 * drag direction as a PageScrollEvent on the default EventBus, and it tells a second listener when
 * the user drags upward while already at the bottom. onInterceptTouchEvent records touchDownPoint,
 * which onTouchEvent then reads. atBottom is set in onScrollChanged, only while a
 * scrollOtherListener is set, and in onLayout.
 */
package io.zaltevia.valmeto.view;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

import org.greenrobot.eventbus.EventBus;

import io.zaltevia.baselibrary.event.PageScrollEvent;

public class ObservableScrollView extends ScrollView {
    private OnScrollChangedCallback scrollChangedCallback;
    private boolean scrollEnable = true, atBottom, observeScrollDirection = true;
    private OnScrollOtherListener scrollOtherListener;
    private PointF touchDownPoint = new PointF();

    public ObservableScrollView(Context context) {
        super(context);
    }


    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {

        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedCallback != null) {

            scrollChangedCallback.onScrolled(l, t);
        }
        if (scrollOtherListener != null) {
            // At the bottom when t equals the maximum scroll: child bottom 2000, no padding,
            // height 800 gives 1200. This needs at least one child.
            if (t == (getChildAt(getChildCount() - 1).getBottom() + getPaddingBottom() - getHeight())) {
                atBottom = true;
            } else {
                atBottom = false;
            }

        }
    }


    public void setOnScrollChangedCallback(OnScrollChangedCallback scrollChangedCallback) {
        this.scrollChangedCallback = scrollChangedCallback;
    }


    public interface OnScrollChangedCallback {
        void onScrolled(int dx, int dy);
    }

    public void setScrollEnable(boolean enable) {
        scrollEnable = enable;
    }

    public boolean getScrollEnable() {
        return scrollEnable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean should = false;
        // While disabled this view never intercepts, so its children receive every touch.
        if (!scrollEnable) {
            return should;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownPoint.set(ev.getX(), ev.getY());
        }
        // A move past the slop on either axis is intercepted only if it is more vertical than
        // horizontal. From (100,100) to (110,140) with slop 16, dy 40 beats dx 10, so it is
        // intercepted. A mostly horizontal move returns false without asking super. Down, up, and
        // moves within the slop go to super.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && (Math.abs(ev.getY() - touchDownPoint.y) > ViewConfiguration.get(getContext()).getScaledTouchSlop() || Math.abs(ev.getX() - touchDownPoint.x) > ViewConfiguration.get(getContext()).getScaledTouchSlop())) {
            if (Math.abs(ev.getY() - touchDownPoint.y) > Math.abs(ev.getX() - touchDownPoint.x)) {
                should = true;
            }
        } else {
            should = super.onInterceptTouchEvent(ev);
        }
        return should;

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false while disabled leaves the touch unconsumed.
        if (!scrollEnable) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                if (observeScrollDirection) {
                    setScrollDirection(ev.getY() - touchDownPoint.y);
                }
                // A finger that ends above where it started, with the view at the bottom, reports
                // the current scrollY.
                if (atBottom && (ev.getY() - touchDownPoint.y < 0) && scrollOtherListener != null) {
                    scrollOtherListener.onOverScrolled(getScrollY());
                }
                break;

            default:
                break;
        }

        boolean should = false;
        // An IllegalArgumentException from the ScrollView's touch handling is printed and the
        // event counts as not consumed.
        try{
            should = super.onTouchEvent(ev);
        }catch (IllegalArgumentException exception){
            exception.printStackTrace();
        }
        return should;
    }

    public void setObserveScrollDirection(boolean should) {
        observeScrollDirection = should;

    }

    private void setScrollDirection(float detaY) {
        // A negative delta means the finger moved up and posts true, a positive one posts false,
        // and zero posts nothing.
        if (detaY == 0) {
            return;
        } else if (detaY < 0) {
            EventBus.getDefault().post(new PageScrollEvent(true));
        } else {
            EventBus.getDefault().post(new PageScrollEvent(false));

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (scrollOtherListener != null) {
            scrollOtherListener.onLayoutChanged();
        }
        // Content no taller than the view counts as at the bottom. This branch only ever sets the
        // flag to true.
        if (getScrollEnable() && getChildCount() > 0 && (getChildAt(getChildCount() - 1).getBottom() + getPaddingBottom()) <= getHeight()) {
            atBottom = true;
        }

    }

    public boolean isAtTop() {
        return getScrollY() <= 0;
    }

    /**
     * Uses the same maximum-scroll formula as onScrollChanged and also needs a child.
     */
    public boolean isAtBottom() {
        return getScrollY() == (getChildAt(getChildCount() - 1).getBottom() + getPaddingBottom() - getHeight());
    }

    /**
     * Returning 0 stops the ScrollView from scrolling on its own to bring a focused child on
     * screen.
     */
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }

    public void setOnScrollOtherListener(OnScrollOtherListener listener) {
        scrollOtherListener = listener;
    }

    public interface OnScrollOtherListener {
        void onOverScrolled(int currentY);

        void onLayoutChanged();
    }

}
