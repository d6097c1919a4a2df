/*
 * Binds the three views that FeifanBookListFragment reads from its layout. inject looks up each id
 * in the source, casts the view and stores it in the matching field. reset sets those same three
 * fields back to null, so the fragment drops its view references.
 */
package io.zaltevia.valmeto.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class FeifanBookListFragment$$ViewInjector<T extends FeifanBookListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is absent, so the layout must
    // contain all three ids.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'");
    target.mPtrFrame = (PtrClassicFrameLayout) finder.castView(view, R.id.ptr_frame, "field 'mPtrFrame'");
    view = finder.findRequiredView(source, R.id.load_failed_view, "field 'mLoadFailedView'");
    target.mLoadFailedView = (LoadFailedView) finder.castView(view, R.id.load_failed_view, "field 'mLoadFailedView'");
  }

  @Override public void reset(T target) {
    target.mRecyclerView = null;
    target.mPtrFrame = null;
    target.mLoadFailedView = null;
  }
}
