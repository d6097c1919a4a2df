/*
 * A ViewPager whose swiping can be turned off with setScroll. While it is off, the pager neither
 * intercepts nor consumes touches, so events stay with the pages or return to the parents. Before
 * every intercept check it notifies an optional OnTouchViewListener, whatever the scroll flag is.
 * An IllegalArgumentException from the superclass touch handling is logged and reported as not
 * handled.
 */
package io.zaltevia.baselibrary.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ScrollViewPager extends ViewPager {
    private boolean mScroll = true;

    public ScrollViewPager(Context context) {
        super(context);
    }

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The listener fires on every intercept call, which can be several times in one gesture.
        // It fires even while scrolling is disabled.
        if (onTouchViewListener != null) {
            onTouchViewListener.onTouchView();
        }
        if (!mScroll) {
            return false;
        } else {
            try {
                return super.onInterceptTouchEvent(ev);
            }catch (IllegalArgumentException e){
                e.printStackTrace();
                return false;
            }
        }
    }

    public void setScroll(boolean mScroll) {
        this.mScroll = mScroll;
    }

    public interface OnTouchViewListener {
        void onTouchView();
    }

    /**
     * The field is public, so a listener can also be assigned directly without the setter.
     */
    public OnTouchViewListener onTouchViewListener;

    public void setOnTouchViewListener(OnTouchViewListener onTouchViewListener) {
        this.onTouchViewListener = onTouchViewListener;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false while disabled means the pager does not take the gesture, so the events
        // go back up to its parents.
        if (!mScroll) {
            return false;
        } else {
            try {
                return super.onTouchEvent(ev);
            }catch (IllegalArgumentException e){
                e.printStackTrace();
                return false;
            }
        }
    }
}
