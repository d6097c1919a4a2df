/*
 * Binds the title bar, order detail RecyclerView and load failure view of an OrderDetailActivity
 * from a root view, and sets those fields to null on unbind. The one-argument constructor searches
 * the window's decor view, so it must run after setContentView. A missing or wrongly typed view
 * throws during binding, and a second unbind throws IllegalStateException.
 */
package io.zaltevia.valmeto.invoice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
    target.mOrderDetailContent = Utils.findRequiredViewAsType(source, R.id.order_detail_content, "field 'mOrderDetailContent'", RecyclerView.class);
    target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means any repeated call fails at the check above.
    this.target = null;

    target.mTitleView = null;
    target.mOrderDetailContent = null;
    target.mLoadFailedView = null;
  }
}
