/*
 * A ViewPager whose swiping can be switched off through setScrollEnable; only the intercept step
 * is changed. While swiping is disabled, the pager never intercepts touches and also asks its
 * parent not to intercept them, so the touch stream reaches the pager's children. An
 * IllegalArgumentException thrown by the base intercept is caught and treated as "do not
 * intercept".
 */
package io.zaltevia.lib.basic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class CustomDetailViewPager extends ViewPager {

    /**
     * Starts as true, so the pager swipes normally until setScrollEnable(false) is called.
     */
    private boolean mScrollEnable = true;

    public CustomDetailViewPager(@NonNull Context context) {
        super(context);
    }

    public CustomDetailViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 不可滑动时，禁止父布局拦截触摸事件
        getParent().requestDisallowInterceptTouchEvent(!mScrollEnable);

        try {
            // The && short-circuits, so the base intercept logic does not run at all while swiping
            // is disabled.
            return mScrollEnable && super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * @param enable true---可以滑动/false---不可以滑动
     */
    public void setScrollEnable(boolean enable) {
        this.mScrollEnable = enable;
    }
}
