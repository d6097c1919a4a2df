/*
 * Binds DictionaryFragment's three view fields to the views with ids recycler, ptr_frame and
 * load_failed_view, and clears them again. inject looks up each view as required and casts it to
 * the field's type; reset sets all three fields to null.
 */
package io.zaltevia.valmeto.find.dictionary;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class DictionaryFragment$$ViewInjector<T extends DictionaryFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View)finder.findRequiredView(source, R.id.recycler, "field 'mRecycler'");
    target.mRecycler = (RecyclerView)finder.castView(view, R.id.recycler, "field 'mRecycler'");
    view = (View)finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'");
    target.mPtrFrame = (PtrClassicFrameLayout)finder.castView(view, R.id.ptr_frame, "field 'mPtrFrame'");
    view = (View)finder.findRequiredView(source, R.id.load_failed_view, "field 'mLoadFailedView'");
    target.mLoadFailedView = (LoadFailedView)finder.castView(view, R.id.load_failed_view, "field 'mLoadFailedView'");
  }

  @Override
  public void reset(T target) {
    // After reset these fields are null, so the fragment must not touch them until inject runs
    // again.
    target.mRecycler = null;
    target.mPtrFrame = null;
    target.mLoadFailedView = null;
  }
}
