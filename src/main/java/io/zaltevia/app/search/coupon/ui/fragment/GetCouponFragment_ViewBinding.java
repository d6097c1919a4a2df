/*
 * Wires GetCouponFragment's list, retry and empty views from the inflated layout and sends clicks
 * on the cancel view to onViewClicked. The constructor fails if any of these views is missing.
 * unbind clears those fields and the cancel listener, and it can run only once per binding.
 */
package io.zaltevia.app.search.coupon.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.app.search.R;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class GetCouponFragment_ViewBinding implements Unbinder {
  private GetCouponFragment target;

  private View viewCancel;

  @UiThread
  public GetCouponFragment_ViewBinding(final GetCouponFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerGetCoupon = Utils.findRequiredViewAsType(source, R.id.recycler_get_coupon, "field 'mRecyclerGetCoupon'", RecyclerView.class);
    target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    view = Utils.findRequiredView(source, R.id.view_cancel, "method 'onViewClicked'");
    viewCancel = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap calls
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GetCouponFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerGetCoupon = null;
    target.mLoadFailedView = null;
    target.mEmptyView = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
