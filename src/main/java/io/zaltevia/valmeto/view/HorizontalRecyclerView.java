/*
 * Keeps horizontal drags inside this list while letting a clearly vertical drag go to the
 * enclosing parent. On each down it stores the touch point and blocks parent interception. On each
 * move it compares travel from that point against the system touch slop and reopens interception
 * only for vertical gestures. setIntercept(false) turns this handling off, and every event still
 * reaches normal RecyclerView handling.
 */
package io.zaltevia.valmeto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalRecyclerView extends RecyclerView {
    private int mTouchSlop;
    private boolean mIsIntercept = true;
    /**
     * These are the touch-down coordinates in view pixels, overwritten on each ACTION_DOWN and
     * used as the origin for move distances.
     */
    public int moveX;
    public int moveY;

    public HorizontalRecyclerView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!mIsIntercept) {
            return super.dispatchTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                Log.e("motion_event", "move   x==y  " + moveX + " ==== " + moveY);
                int moveYY = (int) event.getY();
                int moveXX = (int) event.getX();
                int y = Math.abs(moveYY - moveY);
                int x = Math.abs(moveXX - moveX);
                // Vertical travel beyond the slop with horizontal travel under twice the slop
                // counts as vertical. With slop 8, a down at (100,100) and a move to (105,120)
                // give y=20 and x=5, so the parent may take over.
                if (y > mTouchSlop && x < mTouchSlop * 2) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);

                }
                break;
            case MotionEvent.ACTION_DOWN:
                moveX = (int) event.getX();
                moveY = (int) event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                Log.e("motion_event", "down   x==y  " + moveX + " ==== " + moveY);
                break;
            case MotionEvent.ACTION_UP:
                Log.e("motion_event", "up   x==y  " + moveX + " ==== " + moveY);
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    public void setIntercept(boolean intercept) {
        mIsIntercept = intercept;
    }
}
