/*
 * Binds the three views that SearchUnitTypeFragment marks with @InjectView, and clears them again.
 * inject looks up each required view by id in the source and casts it into the matching target
 * field; reset sets those same fields back to null.
 */
package io.zaltevia.valmeto.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class SearchUnitTypeFragment$$ViewInjector<T extends SearchUnitTypeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_search_type, "field 'mListSearchType'");
    target.mListSearchType = finder.castView(view, R.id.list_search_type, "field 'mListSearchType'");
    view = finder.findRequiredView(source, R.id.load_failed_view, "field 'mLoadFailedView'");
    target.mLoadFailedView = finder.castView(view, R.id.load_failed_view, "field 'mLoadFailedView'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'");
    target.mPtrFrame = finder.castView(view, R.id.ptr_frame, "field 'mPtrFrame'");
  }

  /**
   * The fragment calls this through ButterKnife.reset in onDestroyView, so these fields are null
   * after the view is destroyed; the result callbacks check mPtrFrame for null for that reason.
   */
  @Override public void reset(T target) {
    target.mListSearchType = null;
    target.mLoadFailedView = null;
    target.mPtrFrame = null;
  }
}
