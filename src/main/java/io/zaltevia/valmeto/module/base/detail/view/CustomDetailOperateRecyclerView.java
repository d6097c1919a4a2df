/*
 * Decides, while a finger moves, which ancestor may intercept the gesture. ACTION_DOWN records the
 * start point; each move compares vertical and horizontal travel from it. A mainly vertical drag
 * asks the direct parent not to intercept; otherwise it walks up the parent chain, letting each
 * ancestor intercept until it reaches a ViewPager, which is told not to. Every event then goes to
 * the normal RecyclerView dispatch.
 */
package io.zaltevia.valmeto.module.base.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

public class CustomDetailOperateRecyclerView extends RecyclerView {

    /**
     * Start point of the current gesture, overwritten on every ACTION_DOWN and read on each later
     * move.
     */
    private float mDownX;
    private float mDownY;

    public CustomDetailOperateRecyclerView(Context context) {
        super(context);

    }
    public CustomDetailOperateRecyclerView(Context context,
                                  @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {


        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();
                // Example: down at (100,100), move to (110,140) gives |dy| 40 > |dx| 10, so the
                // drag is vertical; equal travel on both axes falls to the horizontal branch.
                if (Math.abs(moveY - mDownY) > Math.abs(moveX - mDownX)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    //找到父控件ViewPager， 然后调用自身View的父View的requestDisallowInterceptTouchEvent,这样才能让ViewPager放开事件拦截
                    ViewParent view = this;
                    // The walk stops only at the first ViewPager ancestor.
                    do {
                        view = view.getParent();
                        if (view instanceof ViewPager) {
                            view.requestDisallowInterceptTouchEvent(true);
                            break;
                        } else {
                            view.requestDisallowInterceptTouchEvent(false);
                        }
                    } while (true);
                }

                break;
            default:
                break;
        }

        return super.dispatchTouchEvent(event);
    }
}
