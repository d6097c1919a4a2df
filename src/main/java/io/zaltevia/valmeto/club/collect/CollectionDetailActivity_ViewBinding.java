/*
 * Finds the five ButterKnife-annotated views of CollectionDetailActivity under a root view and
 * assigns them to its fields; unbind sets them back to null. ButterKnife.bind(this) in onCreate
 * creates this with the window's decor view as the root.
 */
package io.zaltevia.valmeto.club.collect;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class CollectionDetailActivity_ViewBinding implements Unbinder {
  private CollectionDetailActivity target;

  @UiThread
  public CollectionDetailActivity_ViewBinding(CollectionDetailActivity target) {
    // Uses the whole window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectionDetailActivity_ViewBinding(CollectionDetailActivity target, View source) {
    this.target = target;

    // Throws with this field description when the id is missing or the view has a different type.
    target.mTvListenAll = Utils.findRequiredViewAsType(source, R.id.activity_collection_detail_tv_listen_all, "field 'mTvListenAll'", AppCompatTextView.class);
    target.mRcvBookList = Utils.findRequiredViewAsType(source, R.id.activity_collection_detail_rcv_book_list, "field 'mRcvBookList'", RecyclerView.class);
    target.mViewBgTitle = Utils.findRequiredView(source, R.id.activity_collection_detail_view_bg_title, "field 'mViewBgTitle'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.activity_collection_detail_tv_title, "field 'mTvTitle'", AppCompatTextView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.activity_collection_detail_iv_back, "field 'mIvBack'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionDetailActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvListenAll = null;
    target.mRcvBookList = null;
    target.mViewBgTitle = null;
    target.mTvTitle = null;
    target.mIvBack = null;
  }
}
