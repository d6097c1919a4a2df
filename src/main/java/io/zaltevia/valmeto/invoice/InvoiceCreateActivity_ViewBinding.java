/*
 * Binds the views of the invoice-creation screen into the fields of an InvoiceCreateActivity, and
 * clears them again when the screen is done. The constructor looks up each view by resource id
 * under one root view, casts most of them to their widget type, and stores each one in the
 * matching activity field. unbind() then sets every one of those fields back to null and drops the
 * target. The two steps must stay in step: construct once after the layout is in place, and unbind
 * at most once.
 */
package io.zaltevia.valmeto.invoice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;

/**
 * Holds the activity only between binding and unbinding, so its views are referenced no longer
 * than that.
 */
public class InvoiceCreateActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; a null value means the bindings were already
   * cleared.
   */
  private InvoiceCreateActivity target;

  @UiThread
  public InvoiceCreateActivity_ViewBinding(InvoiceCreateActivity target) {
    // Uses the window's decor view as the root for every lookup, so the activity's content view
    // must already be set when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceCreateActivity_ViewBinding(InvoiceCreateActivity target, View source) {
    // Kept so that unbind can later reach the same activity and clear its fields.
    this.target = target;

    // Each lookup searches the source tree for the id and checks the widget type; the quoted field
    // name only labels the error raised when the view is absent or of another type.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
    // The background containers here and at 46 and 49 are bound as plain View with no cast, so any
    // widget type with that id is accepted.
    target.mBgInvoiceDetail = Utils.findRequiredView(source, R.id.bg_invoice_detail, "field 'mBgInvoiceDetail'");
    target.mStubTextInvoiceType = Utils.findRequiredViewAsType(source, R.id.stub_text_invoice_type, "field 'mStubTextInvoiceType'", AppCompatTextView.class);
    target.mTextInvoiceType = Utils.findRequiredViewAsType(source, R.id.text_invoice_type, "field 'mTextInvoiceType'", AppCompatTextView.class);
    target.mStubTextHeaderType = Utils.findRequiredViewAsType(source, R.id.stub_text_header_type, "field 'mStubTextHeaderType'", AppCompatTextView.class);
    target.mCheckHeaderCompany = Utils.findRequiredViewAsType(source, R.id.check_header_company, "field 'mCheckHeaderCompany'", AppCompatImageView.class);
    target.mStubTextHeaderCompany = Utils.findRequiredViewAsType(source, R.id.stub_text_header_company, "field 'mStubTextHeaderCompany'", AppCompatTextView.class);
    target.mCheckHeaderNonCompany = Utils.findRequiredViewAsType(source, R.id.check_header_non_company, "field 'mCheckHeaderNonCompany'", AppCompatImageView.class);
    target.mStubTextHeaderNonCompany = Utils.findRequiredViewAsType(source, R.id.stub_text_header_non_company, "field 'mStubTextHeaderNonCompany'", AppCompatTextView.class);
    target.mStubTextHeader = Utils.findRequiredViewAsType(source, R.id.stub_text_header, "field 'mStubTextHeader'", AppCompatTextView.class);
    target.mInputHeader = Utils.findRequiredViewAsType(source, R.id.input_header, "field 'mInputHeader'", AppCompatEditText.class);
    target.mStubTextTaxCode = Utils.findRequiredViewAsType(source, R.id.stub_text_tax_code, "field 'mStubTextTaxCode'", AppCompatTextView.class);
    target.mInputTaxCode = Utils.findRequiredViewAsType(source, R.id.input_tax_code, "field 'mInputTaxCode'", AppCompatEditText.class);
    target.mStubTextContent = Utils.findRequiredViewAsType(source, R.id.stub_text_content, "field 'mStubTextContent'", AppCompatTextView.class);
    target.mTextContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'mTextContent'", AppCompatTextView.class);
    target.mBgInvoiceTotal = Utils.findRequiredView(source, R.id.bg_invoice_total, "field 'mBgInvoiceTotal'");
    target.mStubTextInvoiceTotal = Utils.findRequiredViewAsType(source, R.id.stub_text_invoice_total, "field 'mStubTextInvoiceTotal'", AppCompatTextView.class);
    target.mTextInvoiceTotal = Utils.findRequiredViewAsType(source, R.id.text_invoice_total, "field 'mTextInvoiceTotal'", AppCompatTextView.class);
    target.mBgReceiveType = Utils.findRequiredView(source, R.id.bg_receive_type, "field 'mBgReceiveType'");
    target.mStubTextEmail = Utils.findRequiredViewAsType(source, R.id.stub_text_email, "field 'mStubTextEmail'", AppCompatTextView.class);
    target.mInputEmail = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'mInputEmail'", AppCompatEditText.class);
    target.mStubTextSendOrder = Utils.findRequiredViewAsType(source, R.id.stub_text_send_order, "field 'mStubTextSendOrder'", AppCompatTextView.class);
    target.mCheckSendOrder = Utils.findRequiredViewAsType(source, R.id.check_send_order, "field 'mCheckSendOrder'", AppCompatImageView.class);
    target.mFuncCommit = Utils.findRequiredViewAsType(source, R.id.func_commit, "field 'mFuncCommit'", AppCompatTextView.class);
    // The clear icon for the header input is bound as a separate image view next to the input it
    // belongs to.
    target.mFuncInputHeaderClear = Utils.findRequiredViewAsType(source, R.id.func_input_header_clear, "field 'mFuncInputHeaderClear'", AppCompatImageView.class);
    // The scroll container is bound last; lookup order does not matter because each id is searched
    // on its own.
    target.mInvoiceScrollView = Utils.findRequiredViewAsType(source, R.id.invoice_scroll_view, "field 'mInvoiceScrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceCreateActivity target = this.target;
    // A second call to unbind fails here instead of silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, which marks this binding as used even
    // if a later line were to fail.
    this.target = null;

    // Every field assigned in the constructor is nulled here, so adding a binding there needs a
    // matching line in this method.
    target.mTitleView = null;
    target.mBgInvoiceDetail = null;
    target.mStubTextInvoiceType = null;
    target.mTextInvoiceType = null;
    target.mStubTextHeaderType = null;
    target.mCheckHeaderCompany = null;
    target.mStubTextHeaderCompany = null;
    target.mCheckHeaderNonCompany = null;
    target.mStubTextHeaderNonCompany = null;
    target.mStubTextHeader = null;
    target.mInputHeader = null;
    target.mStubTextTaxCode = null;
    target.mInputTaxCode = null;
    target.mStubTextContent = null;
    target.mTextContent = null;
    target.mBgInvoiceTotal = null;
    target.mStubTextInvoiceTotal = null;
    target.mTextInvoiceTotal = null;
    target.mBgReceiveType = null;
    target.mStubTextEmail = null;
    target.mInputEmail = null;
    target.mStubTextSendOrder = null;
    target.mCheckSendOrder = null;
    target.mFuncCommit = null;
    target.mFuncInputHeaderClear = null;
    target.mInvoiceScrollView = null;
  }
}
