/*
 * Turns raw AppBarLayout offsets into three states and calls onStateChanged only when the state
 * changes. An offset of 0 is expanded, an absolute offset at or past the total scroll range is
 * collapsed, and anything between is idle; with a range of 300, -300 collapses and -150 is idle.
 */
package io.zaltevia.lib.basic.appbar;

import com.google.android.material.appbar.AppBarLayout;

/**
 * <p/>
 * 说明：监听AppBar状态改变
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Starting at IDLE means a first offset in the middle range fires no callback.
     */
    private State mCurrentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        if (offset == 0) {
            if (mCurrentState != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED);
            }
            mCurrentState = State.EXPANDED;
        } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
            if (mCurrentState != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED);
            }
            mCurrentState = State.COLLAPSED;
        } else {
            if (mCurrentState != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE);
            }
            mCurrentState = State.IDLE;
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

    public enum State {
        EXPANDED,//展开
        COLLAPSED,//折叠
        IDLE//中间
    }
}
