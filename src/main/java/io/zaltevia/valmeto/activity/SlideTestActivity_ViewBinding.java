/*
 * Binds SlideTestActivity's view fields to views found by id under a root view, and clears them in
 * unbind. Building an instance does all the lookups at once, and unbind can run successfully only
 * once.
 */
package io.zaltevia.valmeto.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.view.DZStickyNavLayouts;

public class SlideTestActivity_ViewBinding implements Unbinder {
  private SlideTestActivity target;

  @UiThread
  public SlideTestActivity_ViewBinding(SlideTestActivity target) {
    // This uses the window's decor view as the search root, so the activity's content must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SlideTestActivity_ViewBinding(SlideTestActivity target, View source) {
    this.target = target;

    // Each required lookup throws, citing the quoted field description, if the id is not found
    // under source.
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.item_book_fragment_ranking_tv_text, "field 'mTvText'", AppCompatTextView.class);
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iitem_book_fragment_ranking_iv_arrow, "field 'mIvArrow'", AppCompatImageView.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.item_book_fragment_ranking_iv_right, "field 'mIvRight'", AppCompatImageView.class);
    target.mViewRight = Utils.findRequiredView(source, R.id.item_book_fragment_ranking_view_right, "field 'mViewRight'");
    target.mDnl = Utils.findRequiredViewAsType(source, R.id.item_book_fragment_ranking_dnl, "field 'mDnl'", DZStickyNavLayouts.class);
    target.mrRlRight = Utils.findRequiredViewAsType(source, R.id.item_book_fragment_ranking_rl_right, "field 'mrRlRight'", RelativeLayout.class);
    target.mRcvBook = Utils.findRequiredViewAsType(source, R.id.item_book_fragment_ranking_rcv_content, "field 'mRcvBook'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SlideTestActivity target = this.target;
    // A second unbind throws. The target reference is dropped before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvText = null;
    target.mIvArrow = null;
    target.mIvRight = null;
    target.mViewRight = null;
    target.mDnl = null;
    target.mrRlRight = null;
    target.mRcvBook = null;
  }
}
