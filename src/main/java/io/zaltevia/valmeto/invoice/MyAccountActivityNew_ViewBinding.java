/*
 * Looks up each view MyAccountActivityNew uses inside a root view and stores it in the matching
 * activity field, then sets those fields back to null when unbind is called. The one-argument
 * constructor searches the activity window's decor view, so it must run after the content view has
 * been set. Each lookup throws if the id is missing, and typed lookups also throw if the view has
 * the wrong class. The binding holds the activity until unbind, and unbind may run only once.
 */
package io.zaltevia.valmeto.invoice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class MyAccountActivityNew_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, and a null value marks the binding
   * as already cleared.
   */
  private MyAccountActivityNew target;

  @UiThread
  public MyAccountActivityNew_ViewBinding(MyAccountActivityNew target) {
    // Delegates with the decor view, so ids are searched through the whole window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAccountActivityNew_ViewBinding(MyAccountActivityNew target, View source) {
    this.target = target;

    // The quoted text names the field, so an error for a missing view says which field failed.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
    target.mAccountBalance = Utils.findRequiredViewAsType(source, R.id.account_balance, "field 'mAccountBalance'", AppCompatTextView.class);
    target.mFuncCharge = Utils.findRequiredViewAsType(source, R.id.func_charge, "field 'mFuncCharge'", AppCompatTextView.class);
    // Lookups with no class argument store a plain View, so any view type with that id is
    // accepted.
    target.mClickOrderList = Utils.findRequiredView(source, R.id.click_order_list, "field 'mClickOrderList'");
    target.mClickInvoiceList = Utils.findRequiredView(source, R.id.click_invoice_list, "field 'mClickInvoiceList'");
    target.mIconDotOrderList = Utils.findRequiredView(source, R.id.icon_dot_order_list, "field 'mIconDotOrderList'");
    target.mTextSubOrderList = Utils.findRequiredViewAsType(source, R.id.text_sub_order_list, "field 'mTextSubOrderList'", AppCompatTextView.class);
    target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
    target.mStubAccountPic1 = Utils.findRequiredViewAsType(source, R.id.stub_account_pic_1, "field 'mStubAccountPic1'", AppCompatImageView.class);
    target.mStubAccountBalance1 = Utils.findRequiredViewAsType(source, R.id.stub_account_balance_1, "field 'mStubAccountBalance1'", AppCompatTextView.class);
    target.mBgClick = Utils.findRequiredView(source, R.id.bg_click, "field 'mBgClick'");
    target.mStubDecorator1 = Utils.findRequiredView(source, R.id.stub_decorator_1, "field 'mStubDecorator1'");
    target.mStubTextOrderList = Utils.findRequiredViewAsType(source, R.id.stub_text_order_list, "field 'mStubTextOrderList'", AppCompatTextView.class);
    target.mStubIconOrderList = Utils.findRequiredViewAsType(source, R.id.stub_icon_order_list, "field 'mStubIconOrderList'", AppCompatImageView.class);
    target.mStubTextInvoiceList = Utils.findRequiredViewAsType(source, R.id.stub_text_invoice_list, "field 'mStubTextInvoiceList'", AppCompatTextView.class);
    target.mStubIconInvoiceList = Utils.findRequiredViewAsType(source, R.id.stub_icon_invoice_list, "field 'mStubIconInvoiceList'", AppCompatImageView.class);
    target.mClickExchangeCode = Utils.findRequiredView(source, R.id.click_exchange_code, "field 'mClickExchangeCode'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAccountActivityNew target = this.target;
    // A second unbind throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference lets the activity be collected and makes any later unbind hit the
    // check above.
    this.target = null;

    // After this, code in the activity that reads these fields gets null.
    target.mTitleView = null;
    target.mAccountBalance = null;
    target.mFuncCharge = null;
    target.mClickOrderList = null;
    target.mClickInvoiceList = null;
    target.mIconDotOrderList = null;
    target.mTextSubOrderList = null;
    target.mLoadFailedView = null;
    target.mStubAccountPic1 = null;
    target.mStubAccountBalance1 = null;
    target.mBgClick = null;
    target.mStubDecorator1 = null;
    target.mStubTextOrderList = null;
    target.mStubIconOrderList = null;
    target.mStubTextInvoiceList = null;
    target.mStubIconInvoiceList = null;
    target.mClickExchangeCode = null;
  }
}
