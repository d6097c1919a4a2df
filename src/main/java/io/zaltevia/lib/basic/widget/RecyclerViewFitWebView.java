/*
 * A WebView that claims touch events from its parent on every event. It hands them back once a
 * drag is steep enough, so an enclosing scrolling parent can take vertical drags while flatter
 * gestures stay with the web content. The down position is kept in oldX/oldY and compared against
 * each move position. Both constructors pass through getFixedContext first.
 */
package io.zaltevia.lib.basic.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * 用于与RecyclerView嵌套时的垂直滚动冲突解决
 */
public class RecyclerViewFitWebView extends WebView {
    /**
     * Haven't start scrolling vertical.
     */
    public float oldX;
    /**
     * Haven't start scrolling vertical.
     */
    public float oldY;
    /**
     * Nearly start scrolling.
     */
    public float newX;
    /**
     * Nearly start scrolling.
     */
    public float newY;

    public RecyclerViewFitWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public RecyclerViewFitWebView(Context context) {
        super(getFixedContext(context));
    }

    /**
     * Android 5.x 上使用新配置的上下文创建 WebView
     * @param context
     * @return
     */
    private static Context getFixedContext(Context context) {
        int sdkInt = Build.VERSION.SDK_INT;
        // API 21 through 22 gets a context built from a new, empty Configuration; every other
        // version uses the given context unchanged.
        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP && sdkInt < Build.VERSION_CODES.M) {
            return context.createConfigurationContext(new Configuration());
        } else {
            return context;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This is re-asserted on every event, so a release made during one move is undone at the
        // start of the next event.
        getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                oldX = event.getX();
                oldY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                newX = event.getX();
                newY = event.getY();
                float absX = Math.abs(oldX - newX);
                float absY = Math.abs(oldY - newY);
                // Distances are measured from the down point, not from the previous move. With dx
                // 10 and dy 20, 17.3 < 20, so the parent may intercept. With dx 10 and dy 15, the
                // WebView keeps the gesture.
                if (absX * 1.73 < absY) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;

            case MotionEvent.ACTION_UP:
                oldX = 0;
                oldY = 0;
                break;
        }
        // The WebView still handles every event itself, whichever way the parent decision went.
        return super.onTouchEvent(event);
    }
}
