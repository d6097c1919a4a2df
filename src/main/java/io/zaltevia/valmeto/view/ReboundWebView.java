/*
 * A WebView that moves itself, rather than a child, past its top or bottom edge while the page is
 * scrolled to an end, and springs back on release. Its resting bounds come only from setRect, not
 * from onLayout. contentRect starts as an empty Rect, so a pull before setRect lays the view out
 * from zero bounds. dispatchTouchEvent applies about half the drag through setReboundLayout, which
 * lays out this view and the optional head and foot views again and notifies a WebReboundListener.
 * Release or cancel starts a 300 ms translate back, and when it ends the listener learns which
 * edge rebounded.
 */
package io.zaltevia.valmeto.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;

import io.zaltevia.baselibrary.utils.LogUtils;

public class ReboundWebView extends WebView {
    private boolean headEnabled = true;
    private boolean footEnabled = true;
    private WebReboundListener reboundListener;
    private int touchStartY;
    private Rect contentRect = new Rect();
    private boolean rebounding = false;
    private int reboundOffset = 0;
    private View headView;
    private View footView;

    public ReboundWebView(Context context) {
        super(context);
    }

    public ReboundWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReboundWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRect(Rect rect){
        // The Rect reference is stored, not copied, so later changes the caller makes to it move
        // the rest position.
        contentRect = rect;
        LogUtils.debug("ReboundWebView  onLayout  ",rect.left+","+rect.top+","+rect.right+","+rect.bottom);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (reboundListener != null)
            reboundListener.onScroll(l, t, oldl, oldt);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only delegates; contentRect is left to setRect.
        super.onLayout(changed, l, t, r, b);
    }

    public ReboundWebView setReboundListener(WebReboundListener reboundListener) {
        this.reboundListener = reboundListener;
        return this;
    }

    public ReboundWebView setHeadEnabled(boolean headEnabled) {
        this.headEnabled = headEnabled;
        return this;
    }

    public ReboundWebView setFootEnabled(boolean footEnabled) {
        this.footEnabled = footEnabled;
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Drag reference point; it is also reset while the page is away from both ends.
                touchStartY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (rebounding) {
                    rebounding = false;
                    // Displacement of this view from its resting top; for example, a top of 50
                    // with a resting top of 0 gives 50, a top rebound.
                    reboundOffset = getTop() - contentRect.top;

                    // The animation runs from reboundOffset to 0 as an offset from the layout
                    // position. setReboundLayout(0) below restores the layout at once, so the view
                    // is drawn displaced and slides back.
                    TranslateAnimation animation = new TranslateAnimation(0, 0, reboundOffset, 0);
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
                    startAnimation(animation);
                    setReboundLayout(0);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                boolean scrollToTop = isScrolledToTop();
                boolean scrollToBottom = isScrolledToBottom();
                LogUtils.debug("ReboundWebView  scrollToTop  ",""+scrollToTop);
                LogUtils.debug("ReboundWebView  scrollToBottom  ",""+scrollToBottom);

                if (scrollToTop || scrollToBottom) {
                    // Offsets are applied only while reboundOffset is 0. It is cleared in
                    // onAnimationEnd.
                    if (reboundOffset == 0) {
                        //方向判断
                        int disY = (int) (ev.getY() - touchStartY);
                        // Ignores a drag toward an end the page has not reached. When the page
                        // fits inside the view, both flags are true and both directions are
                        // allowed.
                        if ( (disY<0 && !scrollToBottom && scrollToTop)
                                || (disY>0 && !scrollToTop && scrollToBottom) )
                            break;
                        if (! headEnabled && disY>0) break;
                        if (! footEnabled && disY<0) break;
                        // Damping of 0.48: a 200 px drag moves the view 96 px.
                        setReboundLayout((int) (disY * 0.48));
                        rebounding = true;
                    }
                } else {
                    touchStartY = (int) ev.getY();
                    // Away from both ends, the head and foot views return to their rest positions.
                    setHeadViewLayout(0);
                    setFootViewLayout(0);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Lays out this view at contentRect shifted by y. A positive y places the head, a negative y
     * the foot, and zero resets both. At scroll 0, it then reports the shift as a scroll to -y.
     */
    private void setReboundLayout(int y) {
        layout(contentRect.left, contentRect.top + y,
                contentRect.right, contentRect.bottom + y);
        if (y >= 0) setHeadViewLayout(y);
        if (y <= 0) setFootViewLayout(y);
        if (getScrollY() == 0 && reboundListener != null)
            reboundListener.onScroll(0, -y, 0, 0);
    }

    private void setFootViewLayout(int y) {
        if (footView != null && footEnabled) {
            // The foot's top is placed at this view's current bottom edge, which already includes
            // y, so a negative y raises it.
            footView.layout(contentRect.left, getBottom(),
                    contentRect.right, getBottom() + footView.getHeight());
            if (reboundListener != null) reboundListener.onFootMove(y);
        }
    }

    private void setHeadViewLayout(int y) {
        if (headView != null && headEnabled) {
            // The head's bottom edge is at y, so the head is hidden above at 0 and revealed as y
            // grows.
            headView.layout(contentRect.left, y - headView.getHeight(),
                    contentRect.right, y);
            if (reboundListener != null) reboundListener.onHeadMove(y);
        }
    }

    private boolean isScrolledToTop() {
        return getScrollY() == 0;
    }

    private boolean isScrolledToBottom() {
        int contentHeight = getRWContentHeight();
        int currentHeight = getHeight() + getScrollY();

        LogUtils.debug("ReboundWebView  getContentHeight  ",""+contentHeight);
        LogUtils.debug("ReboundWebView  currentHeight  ",""+currentHeight);
        // At the bottom when the visible extent reaches the adjusted content height: content 1990,
        // view 800 and scroll 1200 give 2000 >= 1990.
        return contentHeight <= currentHeight;
    }

    /**
     * 获取WebView内容高度
     */
    public int getRWContentHeight() {
        // getContentHeight is in CSS pixels, so multiplying by getScale converts it to view
        // pixels. Subtracting 10 lets the bottom be detected slightly before the last pixel.
        return (int) (getContentHeight() * getScale()) - 10;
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
    public static abstract class WebReboundListener {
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
