/*
 * A ViewPager whose paging can be switched off. While disabled it never intercepts and asks its
 * parent not to intercept either, so touches stay with the page content.
 */
package io.zaltevia.valmeto.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ObservableViewPager extends ViewPager {
    private boolean scrollEnable = true;

    public ObservableViewPager(Context context) {
        super(context);
    }

    public ObservableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setScrollEnable(boolean enable) {
        scrollEnable = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean should = false;

        // This runs on every intercept check; once paging is enabled again, it clears the request
        // so that ancestors may take gestures. It needs a parent.
        getParent().requestDisallowInterceptTouchEvent(!scrollEnable);
        // An IllegalArgumentException from the pager's intercept logic is printed and treated as
        // no interception.
        try {
            if (scrollEnable && super.onInterceptTouchEvent(ev)) {
                should = true;
            }
        }catch (IllegalArgumentException exception){
            exception.printStackTrace();
        }
        return should;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
