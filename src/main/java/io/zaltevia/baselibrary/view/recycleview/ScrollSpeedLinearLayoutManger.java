/*
 * Makes a horizontal LinearLayoutManager whose smooth scrolls run at a custom speed. Each
 * smoothScrollToPosition call builds a new LinearSmoothScroller that overrides the per-pixel
 * speed, takes its scroll direction from this manager, and is started at the requested position.
 */
package io.zaltevia.baselibrary.view.recycleview;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向线性布局滑动速度控制
 */

public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {
    /**
     * Milliseconds per pixel are this value divided by screen density, so with density 2 a scroll
     * takes 0.4 ms per pixel, about 400 ms for 1000 px.
     */
    private float MILLISECONDS_PER_INCH = .8f;// 滚动速度值，该值越大滚动速度越慢

    public ScrollSpeedLinearLayoutManger(Context context) {
        // Fixed horizontal orientation, not reversed, so callers cannot choose a vertical layout.
        super(context, LinearLayoutManager.HORIZONTAL, false);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        // A new scroller is built for every call, and it reads MILLISECONDS_PER_INCH each time it
        // asks for the speed.
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                //返回滑动一个pixel需要多少毫秒
                return MILLISECONDS_PER_INCH / displayMetrics.density;
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Direction comes from the enclosing manager's own position math, so the scroller
                // knows whether the target lies left or right of the visible items.
                return ScrollSpeedLinearLayoutManger.this.computeScrollVectorForPosition(targetPosition);
            }

        };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
