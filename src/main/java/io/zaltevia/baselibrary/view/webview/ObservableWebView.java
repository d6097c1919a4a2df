/*
 * A WebView from the com.tencent.smtt.sdk package that watches its own touches, sorts each
 * finished vertical drag into up or down, and reports it to one OnScrollChangeListener.
 * onScrollChanged forwards every scroll position and records whether the page is at its top.
 * onTouch compares the release point with the press point and picks a callback from the drag
 * direction, the scroll-enable flag and that top state. While scrolling is disabled, onTouch
 * consumes the events, so the WebView itself does not move, but the callbacks still fire.
 */
package io.zaltevia.baselibrary.view.webview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.smtt.sdk.WebView;

public class ObservableWebView extends WebView implements View.OnTouchListener {

    private boolean mScrollEnable = true;
    private OnScrollChangeListener mOnScrollChangeListener;
    private boolean mIsTop = true;
    private PointF mPtDown = new PointF();


    /**
     * Only on API 21 and 22 is the view built on a context made from a fresh, empty Configuration
     * instead of the caller's context. The method is static so it can run inside the super call.
     */
    private static Context getFixedContext(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return context.createConfigurationContext(new Configuration());
        return context;
    }

    public ObservableWebView(Context context) {
        this(context, null);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
        // The view is its own touch listener, so onTouch sees each event before the WebView's own
        // touch handling.
        setOnTouchListener(this);
    }


    public boolean getScrollEnable() {
        return mScrollEnable;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangeListener != null) {
            mOnScrollChangeListener.onScroll(l, t);
        }
        // mIsTop starts true and stays true only while the vertical offset is exactly 0. onTouch
        // reads it to choose between onUnScrollUp and onScrollUp.
        mIsTop = (t == 0);
    }

    public void setScrollEnable(boolean scrollEnable) {
        this.mScrollEnable = scrollEnable;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the press point is stored. Move events are ignored, and only the total
                // displacement at release counts.
                mPtDown.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                // A negative difference means the finger ended above where it started, and this is
                // reported as a scroll down. With scrolling on, it is reported only when the
                // content height is greater than the view height; with scrolling off, it is always
                // reported.
                if (event.getY() - mPtDown.y < 0) {
                    if (this.mOnScrollChangeListener != null) {
                        if (mScrollEnable) {
                            if (getHeight() < getContentHeight())
                                mOnScrollChangeListener.onScrollDown();
                        } else {
                            mOnScrollChangeListener.onUnScrollButDown();
                        }

                    }
                }
                // A positive difference means the finger moved down. Scrolling off gives
                // onUnScrollButUp, at the top onUnScrollUp, and otherwise onScrollUp. A release at
                // exactly the press height fires nothing.
                if (event.getY() - mPtDown.y > 0) {
                    if (this.mOnScrollChangeListener != null) {
                        if (!mScrollEnable) {
                            this.mOnScrollChangeListener.onUnScrollButUp();
                        } else {
                            if (mIsTop)
                                this.mOnScrollChangeListener.onUnScrollUp();
                            else
                                this.mOnScrollChangeListener.onScrollUp();
                        }
                    }
                }
                break;
        }

        // Returning true while disabled consumes the event, so the WebView cannot scroll. The
        // classification above still runs first.
        return !mScrollEnable;
    }


    public interface OnScrollChangeListener {
        public void onScrollDown();

        public void onScrollUp();

        public void onUnScrollUp();

        public void onUnScrollButUp();

        public void onUnScrollButDown();

        public void onScroll(int x, int y);
    }


    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        this.mOnScrollChangeListener = onScrollChangeListener;
    }
}
