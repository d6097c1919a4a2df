/*
 * Binds the recycler list, the scroll indicator line and its container for ContentOperateFragment
 * from its layout, and nulls them in reset. Each lookup uses findRequiredView, so a missing id
 * fails injection; mMainLine is held as a plain View, so it needs no cast.
 */
package io.zaltevia.valmeto.contentactivty;

import android.view.View;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

public class ContentOperateFragment$$ViewInjector<T extends ContentOperateFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.main_line, "field 'mMainLine'");
        target.mMainLine = view;
        view = finder.findRequiredView(source, R.id.fl_scroll_bar, "field 'mFlScrollBar'");
        target.mFlScrollBar = finder.castView(view, R.id.fl_scroll_bar, "field 'mFlScrollBar'");
    }

    @Override public void reset(T target) {
        target.mRecyclerView = null;
        target.mMainLine = null;
        target.mFlScrollBar = null;
    }
}
