/*
 * Binds the activity's annotated view fields: the constructor finds each view id inside a source
 * view, by default the window's decor view, and assigns it to the matching field, while unbind
 * clears those fields and forgets the activity.
 */
package io.zaltevia.valmeto.find.readingfree;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.EmptyView;

public class MyLikeBookDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as released.
   */
  private MyLikeBookDetailActivity target;

  @UiThread
  public MyLikeBookDetailActivity_ViewBinding(MyLikeBookDetailActivity target) {
    // Uses the decor view, so the activity's content view must already be set, as onCreate does
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyLikeBookDetailActivity_ViewBinding(MyLikeBookDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception when the id is missing from the layout or the view has
    // the wrong type, so a layout change surfaces at bind time.
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.activity_my_like_book_detail_ev_empty_view, "field 'mEmptyView'", EmptyView.class);
    target.tv_now_listen_all_book = Utils.findRequiredViewAsType(source, R.id.activity_my_like_book_detail_tv_now_listen_all_book, "field 'tv_now_listen_all_book'", AppCompatTextView.class);
    target.tv_open_vip = Utils.findRequiredViewAsType(source, R.id.activity_my_like_book_detail_tv_open_vip, "field 'tv_open_vip'", AppCompatTextView.class);
    target.rl_openvip = Utils.findRequiredViewAsType(source, R.id.activity_my_like_book_detail_rl_openvip, "field 'rl_openvip'", RelativeLayout.class);
    target.iv_bg_back = Utils.findRequiredViewAsType(source, R.id.activity_my_like_book_detail_iv_bg_back, "field 'iv_bg_back'", AppCompatImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.activity_my_like_book_detail_tv_title, "field 'tv_title'", AppCompatTextView.class);
    // view_bg_title only needs a plain View, so no type check is made.
    target.view_bg_title = Utils.findRequiredView(source, R.id.activity_my_like_book_detail_view_bg_title, "field 'view_bg_title'");
    target.rcv_recylerview = Utils.findRequiredViewAsType(source, R.id.activity_my_like_book_detail_rv_recycler_view, "field 'rcv_recylerview'", RecyclerView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.activity_my_like_book_detail_pcfl_refresh, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLikeBookDetailActivity target = this.target;
    // A second unbind fails fast instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be released with the layout.
    target.mEmptyView = null;
    target.tv_now_listen_all_book = null;
    target.tv_open_vip = null;
    target.rl_openvip = null;
    target.iv_bg_back = null;
    target.tv_title = null;
    target.view_bg_title = null;
    target.rcv_recylerview = null;
    target.mPtrFrame = null;
  }
}
