/*
 * Lets mostly horizontal drags pass to child views instead of being taken by the list for its own
 * scrolling.
 */
package io.zaltevia.app.ebook.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

//横向滑动时不拦截触摸事件，交给子视图处理
public class EBookRecyclerView extends RecyclerView {
    public EBookRecyclerView(Context context) {
        super(context);
    }

    public EBookRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EBookRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public float downXX;
    public float downYY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down point is kept as the start for measuring each later move.
                downXX = e.getX();
                downYY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float mmx =e.getX();
                float mmy =e.getY();
                // Returns false when the horizontal distance is larger, e.g. down at (10,10) and a
                // move to (40,20) gives 30 against 10, so children keep the gesture; equal or
                // taller moves go to RecyclerView's usual handling.
                if (Math.abs(mmy - downYY)<Math.abs(mmx - downXX)){
                    return false;
                }
                break;
        }

        return super.onInterceptTouchEvent(e);
    }
}
