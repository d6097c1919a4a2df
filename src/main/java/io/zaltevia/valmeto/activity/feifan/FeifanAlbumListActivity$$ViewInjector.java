/*
 * Binds the four views of the album list screen. inject looks up each id in source as a required
 * view, casts it and stores it in the matching field of the target, and reset clears those fields
 * again.
 */
package io.zaltevia.valmeto.activity.feifan;

import android.view.View;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

public class FeifanAlbumListActivity$$ViewInjector<T extends FeifanAlbumListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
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
   * After reset the activity's view fields are null, which is why its callbacks check mPtrFrame
   * and mLoadFailedView before use.
   */
  @Override public void reset(T target) {
    target.mRecyclerView = null;
    target.mPtrFrame = null;
    target.mTitleView = null;
    target.mLoadFailedView = null;
  }
}
