/*
 * Binds the four view fields of AlbumDetailCommentFragment. inject looks up each id in the source
 * through the finder and casts the view into the matching field, and reset sets the same four
 * fields back to null. Every lookup is required, so a layout that lacks any of these ids fails
 * during inject, and the quoted field name appears in the error.
 */
package io.zaltevia.valmeto.club.albumdetail;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import io.zaltevia.baselibrary.view.scrollview.ReboundScrollView;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.EmptyView;

public class AlbumDetailCommentFragment$$ViewInjector<T extends AlbumDetailCommentFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.empty_view, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.tv_header, "field 'mTvHeader'");
    target.mTvHeader = finder.castView(view, R.id.tv_header, "field 'mTvHeader'");
    view = finder.findRequiredView(source, R.id.rebound_scrollView, "field 'mReboundScrollView'");
    target.mReboundScrollView = finder.castView(view, R.id.rebound_scrollView, "field 'mReboundScrollView'");
  }

  /**
   * Drops the fragment's references to its old view hierarchy. This is called from onDestroyView
   * through ButterKnife.reset.
   */
  @Override public void reset(T target) {
    target.mRecyclerView = null;
    target.mEmptyView = null;
    target.mTvHeader = null;
    target.mReboundScrollView = null;
  }
}
