package io.zaltevia.valmeto.club.giftcard.mygift;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;

/**
 * A fragment that loads when the user first sees it: in a ViewPager (setUserVisibleHint), when
 * shown or hidden by a fragment transaction (onHiddenChanged), or at once when it is neither.
 * Subclasses load in onFragmentFirstVisible and refresh in onFragmentVisibleChange.
 */
public abstract class LazyloadFragment extends SkeletonBaseFragment {

    private View mRootView;
    private boolean mIsFirstVisible = true;
    private boolean mIsFragmentVisible;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mRootView == null) {
            mRootView = view;
            if (getUserVisibleHint() && !isHidden()) {
                changeVisible(true);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mRootView != null) {
            changeVisible(isVisibleToUser);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mRootView != null) {
            changeVisible(!hidden && getUserVisibleHint());
        }
    }

    private void changeVisible(boolean visible) {
        if (visible) {
            if (mIsFirstVisible) {
                mIsFirstVisible = false;
                onFragmentFirstVisible();
            }
            if (!mIsFragmentVisible) {
                mIsFragmentVisible = true;
                onFragmentVisibleChange(true);
            }
        } else if (mIsFragmentVisible) {
            mIsFragmentVisible = false;
            onFragmentVisibleChange(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        initVariable();
    }

    /**
     * Forgets the view and the visibility state, so the next view starts as never shown.
     */
    protected void initVariable() {
        mRootView = null;
        mIsFirstVisible = true;
        mIsFragmentVisible = false;
    }

    /**
     * Called once per view, the first time the fragment is visible.
     */
    public void onFragmentFirstVisible() {
    }

    /**
     * Called each time the fragment becomes visible or stops being visible.
     */
    public void onFragmentVisibleChange(boolean isVisible) {
    }

    public boolean isFragmentVisible() {
        return mIsFragmentVisible;
    }
}
