/*
 * A ViewPager whose swiping can be switched on and off at runtime through setScrollEnable. While
 * it is off, the pager never intercepts touches and asks its parent not to intercept either, so
 * the gesture stays with the page content.
 */
package io.zaltevia.baselibrary.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.viewpager.widget.ViewPager;

public class ObservableViewPager extends ViewPager {

    private boolean mScrollEnable = true;

    public ObservableViewPager(Context context) {
        super(context);
    }

    public ObservableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ViewParent parent = this.getParent();
        // This runs on every intercept check, so the parent's permission always follows the
        // current flag. Passing true while paging is off keeps ancestors from taking the gesture.
        parent.requestDisallowInterceptTouchEvent(!mScrollEnable);
        try {
            return mScrollEnable ? super.onInterceptTouchEvent(ev) : false;
        }catch (IllegalArgumentException e){
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }



    public void setScrollEnable(boolean scrollEnable)
    {
        this.mScrollEnable = scrollEnable;
    }

}
