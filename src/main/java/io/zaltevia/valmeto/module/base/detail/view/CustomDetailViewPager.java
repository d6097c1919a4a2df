/*
 * Lets paging be turned on or off at runtime through setScrollEnable, starting enabled. Each
 * intercept check first tells the parent whether it may intercept, then intercepts only when
 * paging is enabled and the base ViewPager agrees.
 */
package io.zaltevia.valmeto.module.base.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class CustomDetailViewPager extends ViewPager {

    private boolean mScrollEnable;

    public CustomDetailViewPager(@NonNull Context context) {
        super(context);
        mScrollEnable = true;
    }

    public CustomDetailViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mScrollEnable = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When paging is off, the parent is asked to stop intercepting, keeping the gesture inside
        // this pager's subtree.
        if (!mScrollEnable) {
            getParent()
                    // 禁止父View对子View的拦截操作，必须子View的dispatch分发中调用方法
                    .requestDisallowInterceptTouchEvent(true);
        } else {
            getParent()
                    .requestDisallowInterceptTouchEvent(false);
        }

        try {
            // An IllegalArgumentException from the base intercept is printed and treated as no
            // interception, so the event continues to the children.
            return mScrollEnable && super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void setScrollEnable(boolean enable) {
        mScrollEnable = enable;
    }
}
