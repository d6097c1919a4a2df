/*
 * Finds the title bar by id in the given root and stores it into the related-order activity's
 * field, then clears that field in unbind. The one-argument constructor uses the window's decor
 * view as the root. A missing or mistyped view throws. unbind may run only once; a second call
 * throws because the target is already null.
 */
package io.zaltevia.valmeto.invoice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;

public class InvoiceRelatedOrderListActivity_ViewBinding implements Unbinder {
  private InvoiceRelatedOrderListActivity target;

  @UiThread
  public InvoiceRelatedOrderListActivity_ViewBinding(InvoiceRelatedOrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceRelatedOrderListActivity_ViewBinding(InvoiceRelatedOrderListActivity target,
      View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceRelatedOrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
  }
}
