/*
 * A FrameLayout that can block touches to its children. While childClickable is false,
 * onInterceptTouchEvent intercepts every event, so the children get nothing. The flag starts true,
 * and setChildClickable switches it at any time.
 */
package io.zaltevia.baselibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class ChildClickableFrameLayout extends FrameLayout {

    private boolean childClickable = true;


    public ChildClickableFrameLayout(Context context) {
        super(context);
    }

    public ChildClickableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildClickableFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !childClickable;
    }

    public void setChildClickable(boolean childClickable) {
        this.childClickable = childClickable;
    }
}
