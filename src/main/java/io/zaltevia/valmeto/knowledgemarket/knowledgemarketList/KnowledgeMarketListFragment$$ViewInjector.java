/*
 * Binds the fragment's three view fields to views found by id in the inflated layout, and clears
 * them again. inject looks up each required view and casts it to the field's type, passing the
 * field name for the error message; reset nulls every field so the fragment no longer holds the
 * destroyed view.
 */
package io.zaltevia.valmeto.knowledgemarket.knowledgemarketList;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class KnowledgeMarketListFragment$$ViewInjector<T extends KnowledgeMarketListFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'");
        target.mPtrFrame = finder.castView(view, R.id.ptr_frame, "field 'mPtrFrame'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecycler'");
        target.mRecycler = finder.castView(view, R.id.recyclerView, "field 'mRecycler'");
        view = finder.findRequiredView(source, R.id.load_failed_view, "field 'mLoadFailedView'");
        target.mLoadFailedView = finder.castView(view, R.id.load_failed_view, "field 'mLoadFailedView'");
    }

    @Override
    public void reset(T target) {
        // Because these become null, fragment code that runs later, such as a posted runnable,
        // must check mPtrFrame for null.
        target.mPtrFrame = null;
        target.mRecycler = null;
        target.mLoadFailedView = null;
    }
}
