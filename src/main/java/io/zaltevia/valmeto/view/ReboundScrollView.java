/*
 * A NestedScrollView that lets its single child be pulled past the top or bottom edge and springs
 * it back on release. dispatchTouchEvent tracks the finger. While the content is at an edge, it
 * shifts the child by about half the drag through setReboundLayout, which also moves optional head
 * and foot views and reports each move to a ScrollReboundListener. On release or cancel, a 300 ms
 * translate animation returns the child to contentRect, the bounds captured in onLayout. When it
 * ends, the listener learns which edge rebounded. Every event is still passed on to the base
 * class.
 */
package io.zaltevia.valmeto.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import io.zaltevia.baselibrary.utils.LogUtils;

public class ReboundScrollView extends NestedScrollView {
    private boolean headEnabled = true;
    private boolean footEnabled = true;
    private ScrollReboundListener reboundListener;
    private int touchStartY;
    /**
     * The child's resting bounds from the last layout; every rebound offset is applied relative to
     * these.
     */
    private Rect contentRect = new Rect();
    /**
     * Set once a move has displaced the content, so that release knows an animation is needed.
     */
    private boolean rebounding = false;
    /**
     * Displacement captured at release, positive for a downward pull at the top.
     */
    private int reboundOffset = 0;
    private View contentView;
    private View headView;
    private View footView;

    public ReboundScrollView(Context context) {
        super(context);
    }

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReboundScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (reboundListener != null)
            reboundListener.onScroll(l, t, oldl, oldt);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child is tracked, and touch handling falls straight through to the base
        // class while it is null.
        contentView = getChildAt(0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (contentView != null) {
            // Recorded after each layout pass so that the rebound returns the child to where the
            // base class placed it.
            contentRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
        }
    }

    public ReboundScrollView setReboundListener(ScrollReboundListener reboundListener) {
        this.reboundListener = reboundListener;
        return this;
    }

    public ReboundScrollView setHeadEnabled(boolean headEnabled) {
        this.headEnabled = headEnabled;
        return this;
    }

    public ReboundScrollView setFootEnabled(boolean footEnabled) {
        this.footEnabled = footEnabled;
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (contentView == null)
            return super.dispatchTouchEvent(ev);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reference point for the drag distance. It is also reset on moves away from both
                // edges, so a pull is measured from where the edge was reached.
                touchStartY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (rebounding) {
                    rebounding = false;
                    // Read before the layout reset below; for example, a child top of 60 with a
                    // resting top of 0 gives 60, a top rebound.
                    reboundOffset = contentView.getTop() - contentRect.top;

                    // TranslateAnimation values are offsets from the laid-out position. Because
                    // setReboundLayout(0) below puts that position back at rest, the child is
                    // drawn displaced by its old top and slides to contentRect.top.
                    TranslateAnimation animation = new TranslateAnimation(0, 0, contentView.getTop(), contentRect.top);
                    animation.setDuration(300);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (reboundListener != null) {
                                if (reboundOffset > 0)
                                    reboundListener.onTopRebound();
                                if (reboundOffset < 0)
                                    reboundListener.onBottomRebound();
                            }
                            reboundOffset = 0;
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    contentView.startAnimation(animation);
                    setReboundLayout(0);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                boolean scrollToTop = isScrolledToTop();
                boolean scrollToBottom = isScrolledToBottom();
                LogUtils.debug("ReboundScrollView  scrollToTop  ",""+scrollToTop);
                LogUtils.debug("ReboundScrollView  scrollToBottom  ",""+scrollToBottom);

                if (scrollToTop || scrollToBottom) {
                    // A new offset is applied only while reboundOffset is 0. It is cleared in
                    // onAnimationEnd.
                    if (reboundOffset == 0) {
                        //方向判断
                        int disY = (int) (ev.getY() - touchStartY);
                        // Ignores a drag toward an edge that has not been reached: up while only
                        // at the top, or down while only at the bottom. When the content fits
                        // inside the view, both flags are true and either direction is allowed.
                        if ( (disY<0 && !scrollToBottom && scrollToTop)
                                || (disY>0 && !scrollToTop && scrollToBottom) )
                            break;
                        if (! headEnabled && disY>0) break;
                        if (! footEnabled && disY<0) break;
                        // The content follows at 0.48 of the finger distance, so a 100 px drag
                        // moves it 48 px.
                        setReboundLayout((int) (disY * 0.48));
                        rebounding = true;
                    }
                } else {
                    touchStartY = (int) ev.getY();
                    // Away from both edges, the head and foot views go back to their rest
                    // positions.
                    setHeadViewLayout(0);
                    setFootViewLayout(0);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Moves the child by y from its resting bounds. A positive y also places the head view, a
     * negative y places the foot view, and y = 0 resets both.
     */
    private void setReboundLayout(int y) {
        contentView.layout(contentRect.left, contentRect.top + y,
                contentRect.right, contentRect.bottom + y);
        if (y >= 0) setHeadViewLayout(y);
        if (y <= 0) setFootViewLayout(y);
        // At scroll position 0, the pull is reported as a scroll to -y; for example, y = 30
        // reports t = -30.
        if (getScrollY() == 0 && reboundListener != null)
            reboundListener.onScroll(0, -y, 0, 0);
    }

    private void setFootViewLayout(int y) {
        if (footView != null && footEnabled) {
            // The foot sits just below this view's bottom edge at rest and rises by the size of a
            // negative y.
            footView.layout(contentRect.left, getBottom() + y,
                    contentRect.right, getBottom() + y + footView.getHeight());
            if (reboundListener != null) reboundListener.onFootMove(y);
        }
    }

    private void setHeadViewLayout(int y) {
        if (headView != null && headEnabled) {
            // The head's bottom edge sits at y, so it is fully above the top at y = 0 and slides
            // into view as the pull grows.
            headView.layout(contentRect.left, y - headView.getHeight(),
                    contentRect.right, y);
            if (reboundListener != null) reboundListener.onHeadMove(y);
        }
    }

    @Override
    public void setFillViewport(boolean fillViewport) {
        // The argument is ignored; fill-viewport is always forced on.
        super.setFillViewport(true);
    }

    private boolean isScrolledToTop() {
        return getScrollY() == 0;
    }

    private boolean isScrolledToBottom() {
        // Also true when the content is no taller than the view, which lets both pull directions
        // work on short content.
        return contentView.getHeight() <= (getHeight() + getScrollY());
    }

    public void setHeadView(View headView) {
        this.headView = headView;
    }

    public void setFootView(View footView) {
        this.footView = footView;
    }


    /**
     * Callback base class with empty defaults, so a caller overrides only the events it needs.
     */
    public static abstract class ScrollReboundListener {
        public void onTopRebound() {
        }

        public void onBottomRebound() {
        }

        public void onHeadMove(int y) {
        }

        public void onFootMove(int y) {
        }

        public void onScroll(int l, int t, int oldl, int oldt) {
        }
    }
}
