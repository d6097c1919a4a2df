/*
 * An android.webkit.WebView with elastic over-scroll. When a drag goes on past the top or bottom
 * of the page, the whole view is laid out shifted by about half the finger distance, and optional
 * head and foot views are placed in the gap. On release, a 300 ms translate animation slides the
 * view back. dispatchTouchEvent drives this through lastY, rebound and reboundDirection, and every
 * event still reaches the WebView. The resting bounds come from setRect, and mRect is an empty
 * Rect until that call, so it must be set before any drag.
 */
package io.zaltevia.baselibrary.view.webview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;

import io.zaltevia.baselibrary.utils.LogUtil;

public class ReboundWebView extends WebView {

    private boolean mEnableTopRebound = true;
    private boolean mEnableBottomRebound = true;
    private Rect mRect = new Rect();
    private boolean rebound = false;//是否启动了回弹
    /**
     * This is the baseline for the drag distance. It is set on press and on every move away from
     * both edges, so a rebound measures from where the edge was reached.
     */
    private int lastY;
    private View mHeadView;
    private View mFootView;
    private OnReboundListener mOnReboundListener;
    /**
     * This holds the offset of the last released rebound until its animation ends. While it is
     * nonzero, new moves do not rebound.
     */
    private int reboundDirection = 0;

    private static Context getFixedContext(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return context.createConfigurationContext(new Configuration());
        return context;
    }

    public ReboundWebView(Context context) {
        super(getFixedContext(context));
    }

    public ReboundWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
    }

    public ReboundWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    /**
     * 是否滚动到底部
     */
    private boolean isScrollToBottom() {
        // The bottom is reached when the height plus scrollY reaches the scaled content height.
        // For example, 800 + 1190 = 1990 against a content height of 1990 is true.
        int contentHeight = getRWContentHeight();
        int currentHeight = getHeight() + getScrollY();
        LogUtil.e("ReboundWebView  getContentHeight  ",""+contentHeight);
        LogUtil.e("ReboundWebView  currentHeight  ",""+currentHeight);
        return contentHeight <= currentHeight;
    }


    /**
     * 是否滚动到顶部
     */
    private boolean isScrollToTop() {
        int scrollY = getScrollY();
        // The top test is exact: only a scroll offset of 0 counts.
        return scrollY == 0;
    }


    public int getRWContentHeight(){
        // The content height is multiplied by getScale and then reduced by 10, so the bottom test
        // fires 10 pixels early. Content 1000 at scale 2.0 gives 1990.
        return (int) (getContentHeight()*getScale()) - 10;
    }




    /**
     * 设置尾部view的位置
     *
     * @param deltaY 用户手指拖动的距离(为负数，即上拉，view会向上偏移，底部之前会露出一块空间加载footview)
     */
    private void setFootViewLayout(int deltaY) {
        if (mFootView != null && mEnableBottomRebound) {
            // getBottom() already includes deltaY after setReboundLayout moved this view.
            mFootView.layout(mRect.left, getBottom(), mRect.right, getBottom() + mFootView.getHeight());
            if(mOnReboundListener!=null)
            {
                // The foot callback receives the drag offset, which is 0 or negative, not the foot
                // view's height.
                mOnReboundListener.onFootViewState(deltaY);
            }
        }
    }


    /**
     * 设置头部的位置(dispatchTouchEvent中调用该方法)
     *
     * @param deltaY 用户手指拖动的距离(为正数，即下拉，view会向下偏移，顶部之前会露出一块空间加载headview)
     */
    private void setHeadViewLayout(int deltaY) {
        if (mHeadView != null && mEnableTopRebound) {
            // The head's bottom edge sits at deltaY. With mRect.top 0, a pull of 40 and a head 100
            // high, the head spans -60..40, so its lower 40 pixels show in the gap.
            mHeadView.layout(mRect.left, deltaY - mHeadView.getHeight(), mRect.right, deltaY);
            if(mOnReboundListener!=null)
            {
                mOnReboundListener.onHeadViewState(deltaY);
            }
        }
    }

    /**
     * 设置View整个布局的偏移量
     */
    private void setReboundLayout(int deltaY) {
        // The view is laid out at mRect shifted by deltaY, so top 0 and bottom 1000 with deltaY 30
        // becomes 30..1030.
        layout(mRect.left, mRect.top + deltaY, mRect.right, mRect.bottom + deltaY);

        // 同时如果有headView的话，也需要调整它们的位置
        if (deltaY >= 0)
            setHeadViewLayout(deltaY);

        if (deltaY <= 0)
            setFootViewLayout(deltaY);

        getScrollY();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean scrollToTop, scrollToBottom;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                scrollToTop = isScrollToTop();
                scrollToBottom = isScrollToBottom();
                LogUtil.e("ReboundWebView  scrollToTop  ",""+scrollToTop);
                LogUtil.e("ReboundWebView  scrollToBottom  ",""+scrollToBottom);
                // Away from both edges the drag is normal scrolling. The head and foot are pinned
                // back to offset 0 and the baseline follows the finger.
                if (!scrollToTop && !scrollToBottom) {
                    lastY = (int) (ev.getY());
                    // 没有拉上过，则不需要回弹动画和调整位置，正常移动即可
                    setHeadViewLayout(0);
                    setFootViewLayout(0);
                } else {
                    // No new rebound starts while the previous release animation has not finished.
                    if(reboundDirection==0) {
                        int deltaY = (int) (ev.getY() - lastY);

                        // 只在顶部下拉或底部上拉时回弹
                        if ((deltaY < 0 && !scrollToBottom && scrollToTop)
                                || (deltaY > 0 && !scrollToTop && scrollToBottom)) {
                            return super.dispatchTouchEvent(ev);
                        }

                        if (!mEnableTopRebound && deltaY > 0)
                            return super.dispatchTouchEvent(ev);
                        if (!mEnableBottomRebound && deltaY < 0)
                            return super.dispatchTouchEvent(ev);

                        // The compound assignment truncates back to an int, so a 100 pixel drag
                        // moves the view 48 and -25 moves it -12.
                        deltaY *= 0.48;
                        setReboundLayout(deltaY);
                        rebound = true;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // This flag is only true once a shifted layout has been applied during this
                // gesture.
                if (rebound) {
                    rebound = false;
                    // Positive means pulled down at the top, and negative means pulled up at the
                    // bottom. It is read in onAnimationEnd; a cancelled drag only snaps back.
                    int offset = getTop()-mRect.top;
                    reboundDirection = ev.getAction() == MotionEvent.ACTION_CANCEL ? 0 : offset;
                    // 将位置恢复为正常状态
                    TranslateAnimation reset = new TranslateAnimation(0, 0, offset,
                            0);
                    reset.setDuration(300);
                    reset.setAnimationListener(new TranslateAnimation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (mOnReboundListener != null) {
                                if(reboundDirection>0) {
                                    mOnReboundListener.onReboundTopComplete();
                                }
                                if(reboundDirection<0){
                                    mOnReboundListener.onReboundBottomComplete();
                                }
                            }
                            // Clearing this lets the next drag rebound again, including after a
                            // cancelled drag, which set it to 0.
                            reboundDirection=0;
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    startAnimation(reset);
                    setReboundLayout(0);
                }
                break;
        }
        // Every event, including rebound moves and the early returns above, is passed to the
        // WebView, so it keeps handling the gesture.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 设置View真实的大小区域
     *
     * @param rect View的原始大小
     */
    public void setRect(Rect rect) {
        // The caller's Rect is stored by reference, so later changes to it move the resting
        // bounds.
        this.mRect = rect;
        LogUtil.e("ReboundWebView  onLayout  ", rect.left + "," + rect.top + "," + rect.right + "," + rect.bottom);

    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    /**
     * Returns this so the setters can be chained.
     */
    public ReboundWebView setEnableTopRebound(boolean enableTopRebound) {
        this.mEnableTopRebound = enableTopRebound;
        return this;
    }

    public ReboundWebView setEnableBottomRebound(boolean enableBottomRebound) {
        this.mEnableBottomRebound = enableBottomRebound;
        return this;
    }

    public void setFootView(View footView) {
        this.mFootView = footView;
    }

    public void setHeadView(View headView) {
        this.mHeadView = headView;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(mOnReboundListener!=null){
            mOnReboundListener.onScrollChanged(l,t,oldl,oldt);
        }
    }

    /**
     * 回弹菜单监听器
     */
    public static abstract class OnReboundListener {
        public void onScrollChanged(int l, int t, int oldl, int oldt){};
        public void onReboundTopComplete(){};
        public void onReboundBottomComplete(){};
        public void onHeadViewState(int headHeight){};
        public void onFootViewState(int footHeight){};
    }

    public ReboundWebView setOnReboundListener(OnReboundListener onReboundListener) {
        this.mOnReboundListener = onReboundListener;
        return this;
    }



}
