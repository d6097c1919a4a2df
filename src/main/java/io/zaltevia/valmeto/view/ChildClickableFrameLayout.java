/*
 * A FrameLayout that can block touches to its children. While childClickable is false,
 * onInterceptTouchEvent claims every touch event so no child handles it. While it is true, which
 * is the default, children receive touches as usual.
 */
package io.zaltevia.valmeto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 子View可以设置是否可以点击的FrameLayout。
 */
public class ChildClickableFrameLayout extends FrameLayout {

    private boolean childClickable = true;

    public ChildClickableFrameLayout(Context context) {
        super(context);
    }

    public ChildClickableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildClickableFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !childClickable;
    }

    /**
     * Read on each intercept check, so the change applies to the next touch event.
     */
    public void setChildClickable(boolean childClickable) {
        this.childClickable = childClickable;
    }

}
