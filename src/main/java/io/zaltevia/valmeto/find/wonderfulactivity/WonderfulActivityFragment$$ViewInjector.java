/*
 * Binds the fragment's three view fields in inject, each looked up by id in the source and cast to
 * the field's type, and sets the same three fields back to null in reset.
 */
package io.zaltevia.valmeto.find.wonderfulactivity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class WonderfulActivityFragment$$ViewInjector<T extends WonderfulActivityFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the source, naming the field from its
    // description string.
    view = finder.findRequiredView(source, R.id.recycler, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.recycler, "field 'mRecycler'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'");
    target.mPtrFrame = finder.castView(view, R.id.ptr_frame, "field 'mPtrFrame'");
    view = finder.findRequiredView(source, R.id.load_failed_view, "field 'mLoadFailedView'");
    target.mLoadFailedView = finder.castView(view, R.id.load_failed_view, "field 'mLoadFailedView'");
  }

  /**
   * After reset the fragment's view fields are null until inject runs again.
   */
  @Override public void reset(T target) {
    target.mRecycler = null;
    target.mPtrFrame = null;
    target.mLoadFailedView = null;
  }
}
