/*
 * Decides, during each gesture, whether this vertical list or an enclosing horizontal ViewPager
 * should own the touch. It remembers where the finger went down and, on every move, compares
 * vertical and horizontal travel from that point; the larger one decides which ancestors may
 * intercept. The event is then always passed on to the normal RecyclerView dispatch.
 */
package io.zaltevia.lib.basic.detail.base.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

/**
 * 功能：自定义recyclerview 区分左右滑动ViewPager，上下滑动recyclerview
 */
public class CustomDetailOperateRecyclerView extends RecyclerView {
    public CustomDetailOperateRecyclerView(Context context) {
        super(context);
    }

    public CustomDetailOperateRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private float mDownX;
    private float mDownY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE: {
                float mCurrentX = event.getX();
                float mCurrentY = event.getY();

                // 上下左右滑动判断的核心逻辑
                if (Math.abs(mCurrentY - mDownY) > Math.abs(mCurrentX - mDownX)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    // Climbs the ancestors, letting each one intercept again, until it meets the
                    // first ViewPager, which is then told not to intercept.
                    ViewParent viewParent = this;
                    while (true) {
                        viewParent = viewParent.getParent();
                        if (viewParent instanceof ViewPager) {
                            viewParent.requestDisallowInterceptTouchEvent(true);
                            break;
                        }
                        viewParent.requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
            }
            default:
                break;
        }
        return super.dispatchTouchEvent(event);

    }
}
