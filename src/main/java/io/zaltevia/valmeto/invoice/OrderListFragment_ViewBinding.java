/*
 * Connects OrderListFragment's four view fields to the views in an inflated layout, and clears
 * them again. The constructor looks each one up by id and type in source. unbind nulls the fields
 * and forgets the fragment, so a second call to unbind throws.
 */
package io.zaltevia.valmeto.invoice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class OrderListFragment_ViewBinding implements Unbinder {
  private OrderListFragment target;

  @UiThread
  public OrderListFragment_ViewBinding(OrderListFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the view is missing or has a different
    // type.
    target.mOrderListContent = Utils.findRequiredViewAsType(source, R.id.order_list_content, "field 'mOrderListContent'", RecyclerView.class);
    target.mOrderListPtr = Utils.findRequiredViewAsType(source, R.id.order_list_ptr, "field 'mOrderListPtr'", PtrFrameLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the check above catches any repeated call.
    this.target = null;

    target.mOrderListContent = null;
    target.mOrderListPtr = null;
    target.mEmptyView = null;
    target.mLoadFailedView = null;
  }
}
