/*
 * Copies the invoice detail screen's views into fields of InvoiceDetailActivity and clears them
 * again through the Unbinder contract. Either constructor looks up each view id under a root view,
 * casts it where a class is given, and stores it on the activity. unbind nulls each of those
 * fields and drops the target. The activity's layout must already be set before construction,
 * because every lookup is required and ButterKnife's Utils throws when an id is missing or has the
 * wrong type. unbind may be called only once per binding.
 */
package io.zaltevia.valmeto.invoice;

import android.view.View;
import android.widget.Space;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.LoadFailedView;

/**
 * Pairs one InvoiceDetailActivity with the views found for it; the binding lasts from construction
 * until a single unbind call.
 */
public class InvoiceDetailActivity_ViewBinding implements Unbinder {

    /**
     * Activity whose fields were filled; it is null after unbind, which is how a repeated unbind
     * is detected.
     */
    private InvoiceDetailActivity target;

    /**
     * Searches from the window's decor view, which holds the whole content set by setContentView,
     * so call this only after the layout has been set.
     */
    @UiThread
    public InvoiceDetailActivity_ViewBinding(InvoiceDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InvoiceDetailActivity_ViewBinding(InvoiceDetailActivity target, View source) {
        // The target is stored before any lookup; if a lookup throws, the constructor fails and
        // this half-filled binding is never returned, though fields set so far stay on the
        // activity.
        this.target = target;

        // Each lookup passes a description naming the field, which appears in the exception
        // message when the id is not found, so a broken layout points straight at the field.
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
        // Views used only as plain View, such as click areas and backgrounds, are fetched without
        // a type check, so any View subclass in the layout is accepted.
        target.mClickInvoiceDetail = Utils.findRequiredView(source, R.id.click_invoice_detail, "field 'mClickInvoiceDetail'");
        target.mSpaceDetail1 = Utils.findRequiredViewAsType(source, R.id.space_detail_1, "field 'mSpaceDetail1'", Space.class);
        target.mInvoiceDetailStatus = Utils.findRequiredViewAsType(source, R.id.invoice_detail_status, "field 'mInvoiceDetailStatus'", AppCompatTextView.class);
        target.mInvoiceDetailTime = Utils.findRequiredViewAsType(source, R.id.invoice_detail_time, "field 'mInvoiceDetailTime'", AppCompatTextView.class);
        target.mIconInvoice1 = Utils.findRequiredViewAsType(source, R.id.icon_invoice_1, "field 'mIconInvoice1'", AppCompatImageView.class);
        target.mTextInvoice1 = Utils.findRequiredViewAsType(source, R.id.text_invoice_1, "field 'mTextInvoice1'", AppCompatTextView.class);
        target.mSpaceDetail2 = Utils.findRequiredViewAsType(source, R.id.space_detail_2, "field 'mSpaceDetail2'", Space.class);
        target.mStubText1 = Utils.findRequiredViewAsType(source, R.id.stub_text_1, "field 'mStubText1'", AppCompatTextView.class);
        target.mBgEmail = Utils.findRequiredView(source, R.id.bg_email, "field 'mBgEmail'");
        target.mTextEmail = Utils.findRequiredViewAsType(source, R.id.text_email, "field 'mTextEmail'", AppCompatTextView.class);
        target.mInvoiceDetailEmail = Utils.findRequiredViewAsType(source, R.id.invoice_detail_email, "field 'mInvoiceDetailEmail'", AppCompatTextView.class);
        target.mStubText2 = Utils.findRequiredViewAsType(source, R.id.stub_text_2, "field 'mStubText2'", AppCompatTextView.class);
        target.mBgInvoiceInfo = Utils.findRequiredView(source, R.id.bg_invoice_info, "field 'mBgInvoiceInfo'");
        target.mStubTextInvoiceType = Utils.findRequiredViewAsType(source, R.id.stub_text_invoice_type, "field 'mStubTextInvoiceType'", AppCompatTextView.class);
        target.mTextInvoiceType = Utils.findRequiredViewAsType(source, R.id.text_invoice_type, "field 'mTextInvoiceType'", AppCompatTextView.class);
        target.mStubTextInvoiceHeader = Utils.findRequiredViewAsType(source, R.id.stub_text_invoice_header, "field 'mStubTextInvoiceHeader'", AppCompatTextView.class);
        target.mTextInvoiceHeader = Utils.findRequiredViewAsType(source, R.id.text_invoice_header, "field 'mTextInvoiceHeader'", AppCompatTextView.class);
        target.mStubTextInvoiceTaxCode = Utils.findRequiredViewAsType(source, R.id.stub_text_invoice_tax_code, "field 'mStubTextInvoiceTaxCode'", AppCompatTextView.class);
        target.mTextInvoiceTaxCode = Utils.findRequiredViewAsType(source, R.id.text_invoice_tax_code, "field 'mTextInvoiceTaxCode'", AppCompatTextView.class);
        target.mStubTextInvoiceContent = Utils.findRequiredViewAsType(source, R.id.stub_text_invoice_content, "field 'mStubTextInvoiceContent'", AppCompatTextView.class);
        target.mTextInvoiceContent = Utils.findRequiredViewAsType(source, R.id.text_invoice_content, "field 'mTextInvoiceContent'", AppCompatTextView.class);
        target.mStubTextInvoiceTotalFee = Utils.findRequiredViewAsType(source, R.id.stub_text_invoice_total_fee, "field 'mStubTextInvoiceTotalFee'", AppCompatTextView.class);
        target.mTextInvoiceTotalFee = Utils.findRequiredViewAsType(source, R.id.text_invoice_total_fee, "field 'mTextInvoiceTotalFee'", AppCompatTextView.class);
        target.mStubTextInvoiceCreateTime = Utils.findRequiredViewAsType(source, R.id.stub_text_invoice_create_time, "field 'mStubTextInvoiceCreateTime'", AppCompatTextView.class);
        target.mTextInvoiceCreateTime = Utils.findRequiredViewAsType(source, R.id.text_invoice_create_time, "field 'mTextInvoiceCreateTime'", AppCompatTextView.class);
        target.mClickInvoiceOrderList = Utils.findRequiredView(source, R.id.click_invoice_order_list, "field 'mClickInvoiceOrderList'");
        target.mInvoiceDetailOrderCount = Utils.findRequiredViewAsType(source, R.id.invoice_detail_order_count, "field 'mInvoiceDetailOrderCount'", AppCompatTextView.class);
        target.mIconInvoice2 = Utils.findRequiredViewAsType(source, R.id.icon_invoice_2, "field 'mIconInvoice2'", AppCompatImageView.class);
        target.mTextInvoice2 = Utils.findRequiredViewAsType(source, R.id.text_invoice_2, "field 'mTextInvoice2'", AppCompatTextView.class);
        target.mFuncDoSth = Utils.findRequiredViewAsType(source, R.id.func_do_sth, "field 'mFuncDoSth'", AppCompatTextView.class);
        target.mFuncConnect = Utils.findRequiredViewAsType(source, R.id.func_connect, "field 'mFuncConnect'", AppCompatTextView.class);
        // These two must be a NestedScrollView and a LoadFailedView or subclasses of them; a
        // different view with the same id makes the type check throw at bind time.
        target.mInvoiceDetailContent = Utils.findRequiredViewAsType(source, R.id.invoice_detail_content, "field 'mInvoiceDetailContent'", NestedScrollView.class);
        target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InvoiceDetailActivity target = this.target;
        // A second unbind finds target null and fails fast instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so from here on the binding no longer refers to
        // the activity.
        this.target = null;

        // Nulling every field lets the views be released along with the activity's window, and
        // makes any later use of them fail with a null pointer rather than reach detached views.
        target.mTitleView = null;
        target.mClickInvoiceDetail = null;
        target.mSpaceDetail1 = null;
        target.mInvoiceDetailStatus = null;
        target.mInvoiceDetailTime = null;
        target.mIconInvoice1 = null;
        target.mTextInvoice1 = null;
        target.mSpaceDetail2 = null;
        target.mStubText1 = null;
        target.mBgEmail = null;
        target.mTextEmail = null;
        target.mInvoiceDetailEmail = null;
        target.mStubText2 = null;
        target.mBgInvoiceInfo = null;
        target.mStubTextInvoiceType = null;
        target.mTextInvoiceType = null;
        target.mStubTextInvoiceHeader = null;
        target.mTextInvoiceHeader = null;
        target.mStubTextInvoiceTaxCode = null;
        target.mTextInvoiceTaxCode = null;
        target.mStubTextInvoiceContent = null;
        target.mTextInvoiceContent = null;
        target.mStubTextInvoiceTotalFee = null;
        target.mTextInvoiceTotalFee = null;
        target.mStubTextInvoiceCreateTime = null;
        target.mTextInvoiceCreateTime = null;
        target.mClickInvoiceOrderList = null;
        target.mInvoiceDetailOrderCount = null;
        target.mIconInvoice2 = null;
        target.mTextInvoice2 = null;
        target.mFuncDoSth = null;
        target.mFuncConnect = null;
        target.mInvoiceDetailContent = null;
        target.mLoadFailedView = null;
    }
}
