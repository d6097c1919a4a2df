/*
 * Binds the four view fields of a NewsListFragment to views inside a layout and clears them again.
 * inject looks up each id through the ButterKnife finder, which fails if a required view is
 * missing, then casts it to the field's type.
 */
package io.zaltevia.valmeto.find.news;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class NewsListFragment$$ViewInjector<T extends NewsListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.recycler, "field 'mRecycler'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'");
    target.mPtrFrame = finder.castView(view, R.id.ptr_frame, "field 'mPtrFrame'");
    view = finder.findRequiredView(source, R.id.load_failed_view, "field 'mLoadFailedView'");
    target.mLoadFailedView = finder.castView(view, R.id.load_failed_view, "field 'mLoadFailedView'");
    view = finder.findRequiredView(source, R.id.view_root, "field 'mViewRoot'");
    target.mViewRoot = finder.castView(view, R.id.view_root, "field 'mViewRoot'");
  }

  /**
   * Nulls the same four fields that inject set, so the fragment stops holding the views;
   * ButterKnife.reset in onDestroyView reaches this method.
   */
  @Override public void reset(T target) {
    target.mRecycler = null;
    target.mPtrFrame = null;
    target.mLoadFailedView = null;
    target.mViewRoot = null;
  }
}
