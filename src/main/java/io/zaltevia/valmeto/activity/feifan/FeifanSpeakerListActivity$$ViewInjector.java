/*
 * ButterKnife injector for the speaker list activity: it finds and casts five views (list,
 * pull-to-refresh frame, title, empty view and load-failed view) into the activity's fields. It
 * binds no click handlers, and reset nulls the same five fields.
 */
package io.zaltevia.valmeto.activity.feifan;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class FeifanSpeakerListActivity$$ViewInjector<T extends io.zaltevia.valmeto.activity.feifan.FeifanSpeakerListActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required. A missing id makes the finder fail with the description string
        // that names the field.
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'");
        target.mPtrFrame = (PtrClassicFrameLayout) finder.castView(view, R.id.ptr_frame, "field 'mPtrFrame'");
        view = finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
        target.mTitleView = (TitleView) finder.castView(view, R.id.title_view, "field 'mTitleView'");
        view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
        target.mEmptyView = (EmptyView) finder.castView(view, R.id.empty_view, "field 'mEmptyView'");
        view = finder.findRequiredView(source, R.id.load_failed_view, "field 'mLoadFailedView'");
        target.mLoadFailedView = (LoadFailedView) finder.castView(view, R.id.load_failed_view, "field 'mLoadFailedView'");
    }

    /**
     * reset clears exactly the fields that inject set, so the activity must not use them
     * afterwards.
     */
    @Override
    public void reset(T target) {
        target.mRecyclerView = null;
        target.mPtrFrame = null;
        target.mTitleView = null;
        target.mEmptyView = null;
        target.mLoadFailedView = null;
    }
}
