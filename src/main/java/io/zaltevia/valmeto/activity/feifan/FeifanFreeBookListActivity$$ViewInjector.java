/*
 * Binds the free book list screen's four views (recycler view, pull-to-refresh frame, title bar
 * and load-failed view) into the activity's fields by id. Binding fails with the quoted field
 * description if any of them is missing, and reset sets all four back to null.
 */
package io.zaltevia.valmeto.activity.feifan;

import android.view.View;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

public class FeifanFreeBookListActivity$$ViewInjector<T extends io.zaltevia.valmeto.activity.feifan.FeifanFreeBookListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'");
    target.mPtrFrame = finder.castView(view, R.id.ptr_frame, "field 'mPtrFrame'");
    view = finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title_view, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.load_failed_view, "field 'mLoadFailedView'");
    target.mLoadFailedView = finder.castView(view, R.id.load_failed_view, "field 'mLoadFailedView'");
  }

  /**
   * After reset, mPtrFrame and mLoadFailedView are null, which is the case the activity's null
   * checks on those fields guard against.
   */
  @Override public void reset(T target) {
    target.mRecyclerView = null;
    target.mPtrFrame = null;
    target.mTitleView = null;
    target.mLoadFailedView = null;
  }
}
