/*
 * Turns each global layout of the root view into keyboard events by comparing the visible window
 * frame with the root view's height. A flag keeps the last reported state, so listeners hear only
 * changes. The constructor registers the helper itself, so events start from the next layout.
 */
package io.zaltevia.baselibrary.helper;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * Tells when the soft keyboard opens (with its height) and closes, from how much of the root
 * view the window still shows.
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeight);

        void onSoftKeyboardClosed();
    }

    /** A covered height above this share of the root counts as a keyboard. */
    private static final float KEYBOARD_MIN_SHARE = 0.15f;

    private final List<SoftKeyboardStateListener> mListeners = new LinkedList<>();
    private final View mActivityRootView;
    private boolean mIsSoftKeyboardOpened;

    public SoftKeyboardStateHelper(View activityRootView) {
        mActivityRootView = activityRootView;
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        mActivityRootView.getWindowVisibleDisplayFrame(visible);
        int rootHeight = mActivityRootView.getRootView().getHeight();
        // Covered height is the part of the root below the visible frame; e.g. a root of 2000 with
        // visible bottom 1200 gives 800, above the 300 threshold, so the keyboard opens with
        // height 800.
        int covered = rootHeight - visible.bottom;
        // The flag check makes each transition report once: further layouts in the same state call
        // no listener.
        if (!mIsSoftKeyboardOpened && covered > rootHeight * KEYBOARD_MIN_SHARE) {
            mIsSoftKeyboardOpened = true;
            // A listener must not add or remove listeners from inside its callback, since this
            // for-each would then throw ConcurrentModificationException.
            for (SoftKeyboardStateListener listener : mListeners) {
                listener.onSoftKeyboardOpened(covered);
            }
        } else if (mIsSoftKeyboardOpened && covered <= rootHeight * KEYBOARD_MIN_SHARE) {
            mIsSoftKeyboardOpened = false;
            for (SoftKeyboardStateListener listener : mListeners) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    public boolean isSoftKeyboardOpened() {
        return mIsSoftKeyboardOpened;
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        mListeners.add(listener);
    }

    public void removeSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        mListeners.remove(listener);
    }
}
