/*
 * Binds the activity's views: inject looks up six required views in source by resource id, casts
 * each to its field type and assigns it directly to the target's fields, then attaches a debounced
 * click listener that calls the target's onClickExplain. reset clears those six fields again but
 * leaves the click listener on its view.
 */
package io.zaltevia.valmeto.search;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class SearchTypeActivity$$ViewInjector<T extends io.zaltevia.valmeto.search.SearchTypeActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent, and castView
        // reports the same description on a type mismatch, so a layout change that breaks this
        // screen names the field involved.
        view = finder.findRequiredView(source, R.id.list_search_type, "field 'mListSearchType'");
        target.mListSearchType = (RecyclerView) finder.castView(view, R.id.list_search_type, "field 'mListSearchType'");
        view = finder.findRequiredView(source, R.id.load_failed_view, "field 'mLoadFailedView'");
        target.mLoadFailedView = (LoadFailedView) finder.castView(view, R.id.load_failed_view, "field 'mLoadFailedView'");
        view = finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'");
        target.mPtrFrame = (PtrClassicFrameLayout) finder.castView(view, R.id.ptr_frame, "field 'mPtrFrame'");
        view = finder.findRequiredView(source, R.id.cl_no_result, "field 'mClNoResult'");
        target.mClNoResult = (ConstraintLayout) finder.castView(view, R.id.cl_no_result, "field 'mClNoResult'");
        view = finder.findRequiredView(source, R.id.root_view, "field 'mRootView'");
        target.mRootView = (ConstraintLayout) finder.castView(view, R.id.root_view, "field 'mRootView'");
        view = finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
        target.mTitleView = (TitleView) finder.castView(view, R.id.title_view, "field 'mTitleView'");
        view = finder.findRequiredView(source, R.id.tv_no_result_right, "method 'onClickExplain'");
        // DebouncingOnClickListener drops a click that arrives while the previous one is still
        // being handled, so rapid taps open the explanation once.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClickExplain();
          }
        });
    }

    /**
     * Only the injected fields are nulled, and the target's fields must stay non-private because
     * both inject and reset assign them directly.
     */
    @Override public void reset(T target) {
        target.mListSearchType = null;
        target.mLoadFailedView = null;
        target.mPtrFrame = null;
        target.mClNoResult = null;
        target.mRootView = null;
        target.mTitleView = null;
    }
}
