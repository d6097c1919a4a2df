/*
 * Attaches the four view fields of the comment fragment by id under a root view, and releases them
 * on unbind. Each lookup through Utils.findRequiredViewAsType throws IllegalStateException if the
 * id is missing or the view has another class. The comment layout must therefore keep
 * recycler_view, empty_view, tv_header and rebound_scrollView. unbind may run once; a second call
 * throws.
 */
package io.zaltevia.app.program.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.app.program.R;
import io.zaltevia.baselibrary.view.scrollview.ReboundScrollView;
import io.zaltevia.lib.basic.widget.EmptyView;

/**
 * 节目详情评论
 */
public class AlbumDetailCommentFragment_ViewBinding implements Unbinder {
  private AlbumDetailCommentFragment target;

  @UiThread
  public AlbumDetailCommentFragment_ViewBinding(AlbumDetailCommentFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    target.mTvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'mTvHeader'", AppCompatTextView.class);
    target.mReboundScrollView = Utils.findRequiredViewAsType(source, R.id.rebound_scrollView, "field 'mReboundScrollView'", ReboundScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumDetailCommentFragment target = this.target;
    // target becomes null after the first unbind, so this guard makes repeated unbinding an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyView = null;
    target.mTvHeader = null;
    target.mReboundScrollView = null;
  }
}
