package io.zaltevia.baselibrary.view.pickers;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A vertical scroll view that tells when the finger is lifted and when the scrolling has come to
 * rest, so that a picker can snap to the nearest row.
 */
public class VScrollView extends ScrollView {

    private static final long STOP_CHECK_DELAY_MS = 50;

    public interface StopScrollListener {
        /** The scrolling has come to rest after the finger was lifted. */
        void bottom();

        /** The finger was lifted. */
        void actionUp();
    }

    /** True while no finger is on the view. */
    protected boolean isStop = true;
    private boolean mScrollFinish = true;
    private int mLastScrollY;
    private StopScrollListener mStopScrollListener;

    private final Runnable mCheckStop = new Runnable() {
        @Override
        public void run() {
            if (getScrollY() == mLastScrollY) {
                mScrollFinish = true;
                if (isStop && mStopScrollListener != null) {
                    mStopScrollListener.bottom();
                }
            } else {
                mLastScrollY = getScrollY();
                postDelayed(this, STOP_CHECK_DELAY_MS);
            }
        }
    };

    public VScrollView(Context context) {
        super(context);
        setVerticalScrollBarEnabled(false);
    }

    public void setStopScrollListener(StopScrollListener stopScrollListener) {
        mStopScrollListener = stopScrollListener;
    }

    public boolean isScrollFinish() {
        return mScrollFinish;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        mScrollFinish = false;
        mLastScrollY = t;
        removeCallbacks(mCheckStop);
        postDelayed(mCheckStop, STOP_CHECK_DELAY_MS);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                isStop = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isStop = true;
                if (mStopScrollListener != null) {
                    mStopScrollListener.actionUp();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
