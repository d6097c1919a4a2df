/*
 * Finds the tax header list and the close control by id and stores them into the panel's fields,
 * then nulls them on unbind. Because the panel is itself a view, the one-argument constructor
 * searches inside the panel. A missing or mistyped view throws an exception naming the field. A
 * second unbind call throws because the target was already cleared.
 */
package io.zaltevia.valmeto.invoice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class InvoiceTaxHeaderListView_ViewBinding implements Unbinder {
  private InvoiceTaxHeaderListView target;

  @UiThread
  public InvoiceTaxHeaderListView_ViewBinding(InvoiceTaxHeaderListView target) {
    this(target, target);
  }

  @UiThread
  public InvoiceTaxHeaderListView_ViewBinding(InvoiceTaxHeaderListView target, View source) {
    this.target = target;

    target.mInvoiceTaxHeaderList = Utils.findRequiredViewAsType(source, R.id.invoice_tax_header_list, "field 'mInvoiceTaxHeaderList'", RecyclerView.class);
    target.mFuncClose = Utils.findRequiredViewAsType(source, R.id.func_close, "field 'mFuncClose'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceTaxHeaderListView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInvoiceTaxHeaderList = null;
    target.mFuncClose = null;
  }
}
