/*
 * Binds the views of the search result layout to a SearchUnitResultFragment and wires one click,
 * in the form of a ButterKnife generated injector. inject finds each required view by id in the
 * source, casts it to the field's type and stores it on the target. reset later nulls the same
 * five fields.
 */
package io.zaltevia.valmeto.search;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.EmptyView;

public class SearchUnitResultFragment$$ViewInjector<T extends SearchUnitResultFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when the id is absent from the source, and the quoted text names
        // the field in that error. A layout missing one of these ids therefore fails during
        // inject, not later as a null field.
        target.mListSearchResult = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.list_search_result, "field 'mListSearchResult'"), R.id.list_search_result, "field 'mListSearchResult'");
        target.mEmptyView = (EmptyView) finder.castView((View) finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'"), R.id.empty_view, "field 'mEmptyView'");
        target.mClNoResult = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.cl_no_result, "field 'mClNoResult'"), R.id.cl_no_result, "field 'mClNoResult'");
        target.mRootView = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.root_view, "field 'mRootView'"), R.id.root_view, "field 'mRootView'");
        target.mIvShadow = (AppCompatImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_shadow, "field 'mIvShadow'"), R.id.iv_shadow, "field 'mIvShadow'");
        ((View) finder.findRequiredView(source, R.id.tv_no_result_right, "method 'onClickExplain'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View view
                    ) {
                        target.onClickExplain();
                    }
                }
        );
    }

    @Override
    public void reset(T target) {
        // Only the fields are cleared. The fragment calls this from onDestroyView, so its own null
        // checks on mEmptyView see null after that point.
        target.mListSearchResult = null;
        target.mEmptyView = null;
        target.mClNoResult = null;
        target.mRootView = null;
        target.mIvShadow = null;
    }
}
