/*
 * Binds the popup's recycler and close-button views onto the target's fields, and reset sets both
 * fields back to null. Both lookups are required, so inject has to run after the activity has set
 * its layout.
 */
package io.zaltevia.valmeto.fragment;

import android.view.View;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

public class TimeSwitchPopupActivity$$ViewInjector<T extends TimeSwitchPopupActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The quoted field description is only the text used in the error that findRequiredView
        // reports when no view has this id.
        view = finder.findRequiredView(source, R.id.recycler, "field 'mRecycler'");
        target.mRecycler = finder.castView(view, R.id.recycler, "field 'mRecycler'");
        view = finder.findRequiredView(source, R.id.tv_close, "field 'mTvClose'");
        target.mTvClose = finder.castView(view, R.id.tv_close, "field 'mTvClose'");
    }

    @Override public void reset(T target) {
        target.mRecycler = null;
        target.mTvClose = null;
    }
}
