/*
 * Horizontal container that lets a RecyclerView child be dragged past either end, revealing a
 * coloured header strip on the left or a footer strip with an image on the right, then springs
 * back when the drag ends. Both strips are MAX_WIDTH pixels wide, and the layout starts scrolled
 * by MAX_WIDTH so that only the content shows; that offset is the rest position. As the nested
 * scrolling parent, it takes the horizontal pre-scroll deltas the RecyclerView can no longer use,
 * moves itself by half of each, and reports right-side overscroll to a listener. When the nested
 * scroll stops, ProgressAnimation eases the offset back to MAX_WIDTH while isRunAnim keeps new
 * nested scrolls from starting.
 */
package io.zaltevia.valmeto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.valmeto.R;

public class OverScrollLayout extends LinearLayoutCompat implements NestedScrollingParent {
    /**
     * Width in pixels of each strip, and the scrollX at which only the content is visible.
     */
    private static final int MAX_WIDTH = 500;
    private View mChildView;
    private View mHeaderView;
    private LinearLayoutCompat mFooterView;
    /**
     * Divisor giving drag resistance; a 30px delta moves the layout 15px.
     */
    private int mDrag = 2;
    /**
     * Set while the spring-back animation runs; onStartNestedScroll refuses new nested scrolls
     * when it is true.
     */
    private boolean isRunAnim;
    public boolean isRightScroll;
    private DZStickyNavLayouts.ScrollListener mListener;
    /**
     * Running sum of raw dx taken while the footer side is exposed; it is never reset in this
     * class.
     */
    public int distance = 0 ;
    public OverScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The strips are built here but added in onFinishInflate, after the XML children exist.
        mHeaderView = new View(context);
        mHeaderView.setBackgroundColor(0xfffffbf4);
        mFooterView = new LinearLayoutCompat(context);
        mFooterView.setBackgroundColor(0xfffffbf4);
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundResource(R.mipmap.ic_small_target_detail_entrance);
        LinearLayoutCompat.LayoutParams layoutParams =  new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER ;
        layoutParams.leftMargin = DensityUtil.dpToPx(context,15);
        mFooterView.addView(imageView, layoutParams);

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // 第一个View是内容
        mChildView = getChildAt(0);

        // The content must be the first child declared in XML. The header goes in front of it and
        // the footer after it, and scrollBy(MAX_WIDTH) hides the header so that scrollX =
        // MAX_WIDTH becomes the rest position.
        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(MAX_WIDTH, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mHeaderView, 0, layoutParams);
        addView(mFooterView, getChildCount(), layoutParams);
        scrollBy(MAX_WIDTH, 0);


    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Writes the measured width of this layout into the content's layout params, so the
        // content fills one screen width and the two strips lie off screen.
        ViewGroup.LayoutParams layoutParams = mChildView.getLayoutParams();
        layoutParams.width = width;
    }


    /**
     * Only RecyclerView targets are accepted, whatever the axes, and never while the spring-back
     * is running.
     */
    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // 判断内容是否继承RecyclerView
        if (target instanceof RecyclerView && !isRunAnim) {
            return true;
        }
        return false;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    /**
     * While the layout is off its rest position it swallows the fling, so the RecyclerView does
     * not fling while a strip is showing.
     */
    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return getScrollX() != MAX_WIDTH;
    }

    @Override
    public int getNestedScrollAxes() {
        return 0;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {

        // Stops ancestors from intercepting touches for the rest of this drag.
        getParent().requestDisallowInterceptTouchEvent(true);

        // Four cases: closing the header (dx > 0, header showing, list at its start), opening the
        // header (dx < 0, list at its start), closing the footer (dx < 0, footer showing, list at
        // its end) and opening the footer (dx > 0, list at its end).
        boolean canScrollRight = dx > 0 && getScrollX() < MAX_WIDTH && !ViewCompat.canScrollHorizontally(target, -1);
        boolean canScrollLeft = dx < 0 && !ViewCompat.canScrollHorizontally(target, -1);
        boolean canScrollLeft1 = dx < 0 && getScrollX() > MAX_WIDTH && !ViewCompat.canScrollHorizontally(target, 1);
        boolean canScrollRight2 = dx > 0 && !ViewCompat.canScrollHorizontally(target, 1);

        if (canScrollRight || canScrollLeft || canScrollLeft1 || canScrollRight2) {
            // The whole dx is consumed even though only half is applied, so the list itself does
            // not move; with integer division, a dx of 1 moves nothing.
            scrollBy(dx / mDrag, 0);
            consumed[0] = dx;
        }

        // Snaps back to MAX_WIDTH if closing the header overshot into the footer side, and the
        // next check does the same for the reverse case.
        if (dx > 0 && getScrollX() > MAX_WIDTH && !ViewCompat.canScrollHorizontally(target, -1)) {
            scrollTo(MAX_WIDTH, 0);
        }

        if (dx < 0 && getScrollX() < MAX_WIDTH && !ViewCompat.canScrollHorizontally(target, 1)) {
            scrollTo(MAX_WIDTH, 0);
        }
        LogUtil.e("滚动距离=dx22=" + (MAX_WIDTH -getScrollX()));
        // isRightScroll is true only when scrollX is at least MAX_WIDTH, so the rest position
        // counts too; the listener then gets the applied step and MAX_WIDTH - scrollX, which is
        // zero or negative.
        if(MAX_WIDTH -getScrollX() > 0 ){
            isRightScroll =  false;
        }else {
            isRightScroll = true;
            distance += dx ;
            if(null != mListener){
                mListener.scrolling(dx/mDrag,MAX_WIDTH -getScrollX());
            }
            LogUtil.e("滚动距离=dx55=" + distance);
        }


    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
    }

    /**
     * releaseFinger fires only if the last pre-scroll left the footer side open; the spring-back
     * starts in every case.
     */
    @Override
    public void onStopNestedScroll(View child) {
        if(null != mListener &&  isRightScroll){
            mListener.releaseFinger();
        }
        startAnimation(new ProgressAnimation());
        LogUtil.e("开始回退");
    }

    /**
     * 使用动画来重置滚动位置
     */
    public class ProgressAnimation extends Animation {
        private float startProgress = 0;
        private float endProgress = 1;

        private ProgressAnimation() {
            isRunAnim = true;
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // fff is the interpolated fraction from 0 to 1, and each frame moves by that fraction
            // of the remaining gap. For example, from scrollX 700 with fff 0.25 the step is -50,
            // which gives 650; at fff 1 the whole gap closes, which lands on MAX_WIDTH.
            float fff = (endProgress - startProgress) * interpolatedTime + startProgress;
            scrollBy((int) ((MAX_WIDTH - getScrollX()) * fff), 0);
            if (fff == 1f) {
                isRunAnim = false;
            }
            int dx = (int) ((MAX_WIDTH - getScrollX()) * fff);
            LogUtil.e("滚动距离=dx11=" + dx);
            // The flag is also cleared when the step computed from the new position exceeds 15px:
            // from 650 with fff 0.25 that gives -37, so nested scrolls are allowed again early.
            if(Math.abs(dx) > 15 ){
                isRunAnim = false;
            }
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // 260 ms, accelerating, so most of the return happens near the end.
            setDuration(260);
            //设置插值器
            setInterpolator(new AccelerateInterpolator());
        }
    }


    /**
     * Keeps scrollX within 0 (header fully shown) and 1000, which is MAX_WIDTH plus the footer
     * width (footer fully shown); View.scrollBy goes through scrollTo, so the drag and animation
     * steps are held to this range too.
     */
    @Override
    public void scrollTo(int x, int y) {
        // 限制滑动范围
        if (x < 0) {
            x = 0;
        } else if (x > 1000) {
            x = 1000;
        }
        super.scrollTo(x, y);
    }

    /**
     * The listener type is DZStickyNavLayouts.ScrollListener, not the nested class below.
     */
    public void setScrollListener(DZStickyNavLayouts.ScrollListener listener) {
        this.mListener = listener ;
    }

    /**
     * Abstract base with empty scrolling and releaseFinger callbacks, so subclasses override only
     * what they need.
     */
    public static abstract class ScrollListener  {
       public  ScrollListener(){

       }
       public void scrolling(int x ,int scrollX) {

       }

       public void releaseFinger(){

       }
    }

}
