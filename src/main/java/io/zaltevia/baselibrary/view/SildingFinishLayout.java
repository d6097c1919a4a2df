/*
 * Lets the user dismiss a view by dragging it to the right. A horizontal drag scrolls the parent
 * view with the finger. On release the parent either animates back to scroll 0 or animates off to
 * the right, and in the second case onSildingForward is called when the animation ends. A layout
 * pass must come before touch events, because onLayout captures the parent and width that every
 * scroll step uses. Every touch event is consumed.
 */
package io.zaltevia.baselibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import io.zaltevia.baselibrary.utils.LogUtil;

public class SildingFinishLayout extends RelativeLayout {
	private final String TAG = SildingFinishLayout.class.getName();
	private int viewWidth;

	private Scroller mScroller;
	private boolean mSilding;
	private int mTouchSlop;
	/**
	 * Set on release and true only when the drag passed half the width, so only the animation to
	 * the right ends with the listener call; ACTION_CANCEL clears it.
	 */
	private boolean canSwitch;
	private int tempX;
	private int downY;

	private int downX;

	private ViewGroup mParentView;

	public SildingFinishLayout(Context context) {
		this(context, null);
	}

	public SildingFinishLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SildingFinishLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// A fixed 100 px threshold, used both as the horizontal start distance and as the vertical
		// limit of a drag.
		mTouchSlop=100;
		LogUtil.i(TAG,"设备的最小滑动距离:"+mTouchSlop);
		mScroller = new Scroller(context);
	}

	/**
	 * 滚动回原位
	 */
	private void scrollOrigin() {
		// Animates from the current scrollX back to 0 over |scrollX| ms; for example, scrollX -300
		// gives dx 300 and a 300 ms animation.
		int delta = mParentView.getScrollX();
		mScroller.startScroll(mParentView.getScrollX(), 0, -delta, 0,
				Math.abs(delta));
		postInvalidate();
	}

	/**
	 * 滚动到目的地
	 */
	private void scrollToRight() {
		// Ends at -viewWidth + 1: with width 1080 and scrollX -600, delta is 480, dx is -479, the
		// end is -1079 and the animation lasts 480 ms.
		final int delta = (viewWidth + mParentView.getScrollX());
		mScroller.startScroll(mParentView.getScrollX(), 0, -delta + 1, 0,
				Math.abs(delta));
		postInvalidate();
	}

	@Override
	public void computeScroll() {
		// computeScrollOffset still returns true on the last frame, where isFinished turns true,
		// so the listener fires once as the animation ends.
		if (mScroller.computeScrollOffset()) {
			mParentView.scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();

			if (mScroller.isFinished()) {
				if (null != onSildingFinishListener && canSwitch) {
					onSildingFinishListener.onSildingForward();
				}

			}
		}
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		// Parent and width are refreshed only when the bounds changed.
		if (changed) {
			mParentView = (ViewGroup) getParent();
			viewWidth = this.getWidth();
		}
		LogUtil.i(TAG,"viewWidth="+viewWidth);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = tempX = (int) ev.getRawX();
				downY = (int) ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				int moveX = (int) ev.getRawX();

				// A rightward move makes this negative, and scrollBy with a negative x shifts the
				// parent's content to the right.
				int deltaX = tempX - moveX;
				tempX = moveX;
				// The drag starts only after more than mTouchSlop px horizontally while vertical
				// travel stays under it. It stays started until ACTION_UP or ACTION_CANCEL.
				if (Math.abs(moveX - downX) > mTouchSlop
						&& Math.abs((int) ev.getRawY() - downY) < mTouchSlop) {
					mSilding = true;
				}

				// The content follows the finger only while it is at or right of the down point,
				// so a leftward drag never scrolls.
				if (moveX - downX >= 0 && mSilding) {

					mParentView.scrollBy(deltaX, 0);
				}
				break;
			case MotionEvent.ACTION_UP:
				// Half the width is the dismiss line: on a 1080 px view the finger must end at
				// least 540 px right of where it went down.
				if (mSilding && ev.getRawX() - downX >= viewWidth / 2) {
					canSwitch = true;
					scrollToRight();
				} else {
					scrollOrigin();
					canSwitch = false;
				}
				mSilding = false;
				break;
			case MotionEvent.ACTION_CANCEL:
				mSilding = false;
				canSwitch = false;
				scrollOrigin();
				break;
		}

		return true;
	}

	private OnSildingFinishListener onSildingFinishListener;

	public void setOnSildingFinishListener(
			OnSildingFinishListener onSildingFinishListener) {
		this.onSildingFinishListener = onSildingFinishListener;
	}

	public interface OnSildingFinishListener {
		/**
		 * 回退
		 */
		void onSildingForward();
	}
}
