/*
 * Looks up, in a given root view, each view that the activity's bound fields name, assigns it to
 * that field, and clears every field again on unbind. The one-argument constructor uses the
 * activity window's decor view as the root. Each lookup is required, so a missing id or a view of
 * the wrong type fails while the binding is built instead of leaving a null field.
 */
package io.zaltevia.valmeto.invoice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class InvoiceAvailableListActivity_ViewBinding implements Unbinder {

    /**
     * Held only until unbind, which nulls it first so that a second unbind can be detected.
     */
    private InvoiceAvailableListActivity target;

    @UiThread
    public InvoiceAvailableListActivity_ViewBinding(InvoiceAvailableListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InvoiceAvailableListActivity_ViewBinding(InvoiceAvailableListActivity target, View source) {
        this.target = target;


        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
        target.mStub1 = Utils.findRequiredViewAsType(source, R.id.stub_1, "field 'mStub1'", AppCompatTextView.class);
        target.mStub2 = Utils.findRequiredViewAsType(source, R.id.stub_2, "field 'mStub2'", AppCompatTextView.class);
        target.mStub3 = Utils.findRequiredViewAsType(source, R.id.stub_3, "field 'mStub3'", AppCompatImageView.class);
        // mClickInvoiceDesc and mStubBottom1 are plain View fields, so they are looked up without
        // a type check.
        target.mClickInvoiceDesc = Utils.findRequiredView(source, R.id.click_invoice_desc, "field 'mClickInvoiceDesc'");
        target.mInvoiceListContent = Utils.findRequiredViewAsType(source, R.id.invoice_list_content, "field 'mInvoiceListContent'", RecyclerView.class);
        target.mStubBottom1 = Utils.findRequiredView(source, R.id.stub_bottom_1, "field 'mStubBottom1'");
        target.mInvoiceListTotal = Utils.findRequiredViewAsType(source, R.id.invoice_list_total, "field 'mInvoiceListTotal'", AppCompatTextView.class);
        target.mFuncNext = Utils.findRequiredViewAsType(source, R.id.func_next, "field 'mFuncNext'", AppCompatTextView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
        target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InvoiceAvailableListActivity target = this.target;
        // unbind may run only once, and a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleView = null;
        target.mStub1 = null;
        target.mStub2 = null;
        target.mStub3 = null;
        target.mClickInvoiceDesc = null;
        target.mInvoiceListContent = null;
        target.mStubBottom1 = null;
        target.mInvoiceListTotal = null;
        target.mFuncNext = null;
        target.mEmptyView = null;
        target.mLoadFailedView = null;
    }
}
