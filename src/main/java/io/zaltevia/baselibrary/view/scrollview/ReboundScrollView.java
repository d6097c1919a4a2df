/*
 * Scroll view that, when its single content child is dragged past the top or bottom, shifts that
 * child by 0.48 of the finger travel. On release it snaps the child back with a 300 ms slide.
 * onFinishInflate takes the first child as the content, and onLayout stores its resting bounds in
 * mRect. dispatchTouchEvent then moves the child from those bounds through setReboundLayout, which
 * also positions the optional head and foot views. OnReboundListener receives the offsets, head
 * and foot movement, and top or bottom completion. Every touch event still reaches the normal
 * NestedScrollView handling afterwards.
 */
package io.zaltevia.baselibrary.view.scrollview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.core.widget.NestedScrollView;

import io.zaltevia.baselibrary.utils.LogUtil;

/**
 * 类描述:支持分别在顶部和底部做上拉、下拉弹性回弹效果的 ScrollView。
 * 可以给顶部和底部分别设置 headView 和 footView。
 * 同时可以单独使得顶部或者底部回弹效果失效。
 */

public class ReboundScrollView extends NestedScrollView {

    /**
     * Finger Y used as the origin of an overscroll drag. It is refreshed while the content sits
     * between the edges, so the offset counts only travel made after an edge was reached.
     */
    private int lastY;
    /**
     * True while the content is laid out away from its resting bounds and needs to spring back on
     * release.
     */
    private boolean rebound = false;
    /**
     * Resting bounds of the content child, updated on each layout pass.
     */
    private Rect mRect = new Rect();
    private View mContentView;
    private View mHeadView;
    private View mFootView;
    private boolean mEnableTopRebound = true;
    private boolean mEnableBottomRebound = true;
    /**
     * Signed offset at release: positive for a top pull, negative for a bottom pull, 0 for cancel
     * or no rebound. While non-zero, until the return animation ends, new overscroll drags are
     * ignored.
     */
    private int reboundDirection = 0;
    private OnReboundListener mOnReboundListener;

    public ReboundScrollView(Context context) {
        super(context);
    }

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReboundScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    //判断是否滚到顶部
    private boolean isScrollToTop() {
        return getScrollY() == 0;
    }

    //判断是否滚动到底部
    private boolean isScrollToBottom() {
        // Also true when the content is shorter than the view. Example: content 1500, view 800
        // reaches the bottom at scrollY 700.
        return this.mContentView.getHeight() <= getScrollY() + getHeight();

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.mContentView = this.getChildAt(0);
    }

    /**
     * 移动布局
     */
    private void setReboundLayout(int moveHeight) {
        // Moves the content from its resting bounds by moveHeight, positive downward. Zero reaches
        // both branches and puts head and foot back.
        this.mContentView.layout(this.mRect.left, this.mRect.top + moveHeight,
                this.mRect.right, this.mRect.bottom + moveHeight);

        if (moveHeight >= 0) {
            setHeadViewLayout(moveHeight);
        }
        if (moveHeight <= 0) {
            setFootViewLayout(moveHeight);
        }

        // At scroll offset 0 the overscroll is reported as a negative scroll. A 100 px pull gives
        // moveHeight 48, so the listener gets t = -48.
        if(getScrollY() == 0){

            if (mOnReboundListener != null) {
                mOnReboundListener.onScrollChanged(0, -moveHeight, 0, 0);
            }
        }
    }

    /**
     * 移动headView
     */
    private void setHeadViewLayout(int moveHeight) {
        if (this.mHeadView != null && mEnableTopRebound) {
            // The head's bottom edge sits at moveHeight. A 100 px head with moveHeight 48 spans
            // -52 to 48.
            this.mHeadView.layout(this.mRect.left, moveHeight - this.mHeadView.getHeight(),
                    this.mRect.right, moveHeight);

            if (this.mOnReboundListener != null) {
                this.mOnReboundListener.onHeadViewState(moveHeight);
            }
        }
    }

    /**
     * 移动footView
     */
    private void setFootViewLayout(int moveHeight) {
        if (this.mFootView != null && mEnableBottomRebound) {
            // The foot's top edge is this view's bottom plus moveHeight, so a negative offset of
            // -48 lifts it 48 px into view.
            this.mFootView.layout(this.mRect.left, this.getBottom() + moveHeight,
                    this.mRect.right,
                    this.getBottom() + moveHeight + this.mFootView.getHeight());

            if (this.mOnReboundListener != null) {
                this.mOnReboundListener.onFootViewState(moveHeight);
            }
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Until a content child exists after inflation, touches get only the standard behaviour.
        if (this.mContentView == null) {
            return super.dispatchTouchEvent(event);
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (rebound) {
                        rebound = false;
                        // Current displacement of the content. On CANCEL the direction is forced
                        // to 0, so no completion callback fires.
                        int rect = this.mContentView.getTop() - this.mRect.top;
                        this.reboundDirection = event.getAction() == MotionEvent.ACTION_CANCEL ? 0 : rect;

                        // Slides the content from its dragged top value back to its resting top.
                        // The layout is reset to rest at once below, and this animation draws the
                        // return.
                        TranslateAnimation animation = new TranslateAnimation(
                                0, 0,
                                this.mContentView.getTop(), this.mRect.top);

                        animation.setDuration(300);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                if (mOnReboundListener != null) {
                                    // The direction decides which callback runs: a pull down at
                                    // the top calls onReboundTopComplete, a pull up at the bottom
                                    // calls onReboundBottomComplete.
                                    if (reboundDirection > 0) {
                                        mOnReboundListener.onReboundTopComplete();
                                    }

                                    if (reboundDirection < 0) {
                                        mOnReboundListener.onReboundBottomComplete();
                                    }
                                }

                                // Clearing the direction allows new overscroll drags.
                                reboundDirection = 0;
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });

                        this.mContentView.startAnimation(animation);

                        this.setReboundLayout(0);
                    }

                    break;
                case MotionEvent.ACTION_DOWN:
                    this.lastY = (int) event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    boolean scrollToTop = this.isScrollToTop();
                    boolean scrollToBottom = this.isScrollToBottom();

                    LogUtil.e("ReboundScrollView  scrollToTop  ",scrollToTop +"");
                    LogUtil.e("ReboundScrollView  scrollToBottom  ",scrollToBottom + "");

                    // Between the edges the drag origin keeps moving, and head and foot stay at
                    // rest.
                    if (!scrollToTop && !scrollToBottom) {
                        this.lastY = (int) event.getY();
                        this.setHeadViewLayout(0);
                        this.setFootViewLayout(0);
                    } else if (this.reboundDirection == 0) {
                        // Finger travel since lastY: positive pulls down, negative pushes up.
                        int realMove = (int) (event.getY() - this.lastY);
                        // At the top only, a drag upward is ordinary scrolling and gets no offset.
                        // The same holds at the bottom only for a drag downward.
                        if (realMove < 0 && !scrollToBottom && scrollToTop) {
                            break;
                        } else if (realMove > 0 && !scrollToTop && scrollToBottom) {
                            break;
                        }

                        // A disabled top rebound blocks positive offsets and a disabled bottom
                        // rebound blocks negative ones. When allowed, a 100 px drag moves the
                        // content 48 px.
                        if ((mEnableTopRebound || realMove <= 0) &&
                                (mEnableBottomRebound || realMove >= 0)) {
                            setReboundLayout((int) (realMove * 0.48));
                            this.rebound = true;
                        }
                    }
            }
        }

        // Every event, including those that moved the content, is still passed to
        // NestedScrollView.
        return super.dispatchTouchEvent(event);
    }

    /**
     * 为自身添加一个顶部的headView
     */
    public void setHeadView(View head) {
        this.mHeadView = head;

    }

    public void setFootView(View foot) {
        this.mFootView = foot;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (this.mContentView == null) {
            return;
        }
        //如果mContentView存在，记录其相关位置信息（矩形）
        mRect.set(this.mContentView.getLeft(), this.mContentView.getTop(),
                this.mContentView.getRight(), this.mContentView.getBottom());

    }

    /**
     * All callbacks have empty bodies, so a subclass overrides only the ones it needs.
     */
    public static abstract class OnReboundListener {
        /*
         * 结束顶部回弹
         */
        public void onReboundTopComplete() {
        }

        /*
         * 结束底部回弹
         */
        public void onReboundBottomComplete() {
        }

        /*
         * headView 位移变化
         */
        public void onHeadViewState(int delta) {
        }

        public void onScrollChanged(int l, int t, int oldl, int oldt) {

        }

        public void onFootViewState(int delta) {
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Real scroll changes reach the same listener method that setReboundLayout uses for
        // negative overscroll values.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnReboundListener != null) {
            mOnReboundListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /*
     * 始终填充视口
     */
    @Override
    public void setFillViewport(boolean fillViewport) {
        // The argument is ignored, so the content is always stretched to at least the viewport
        // height.
        super.setFillViewport(true);
    }

    /**
     * Setters return this so calls can be chained.
     */
    public ReboundScrollView setOnReboundListener(
            OnReboundListener onReboundListener) {
        this.mOnReboundListener = onReboundListener;
        return this;
    }

    public ReboundScrollView setEnableTopRebound(boolean enableTopRebound) {
        this.mEnableTopRebound = enableTopRebound;
        return this;
    }

    public ReboundScrollView setEnableBottomRebound(boolean enableBottomRebound) {
        this.mEnableBottomRebound = enableBottomRebound;
        return this;
    }
}
