/*
 * Binds four views of an EBookPurchaseFragment layout to its fields and later clears them. The
 * constructor finds each view by id in source and casts it to the field's type. unbind then nulls
 * those fields and drops the target, so each binding can be unbound only once.
 */
package io.zaltevia.app.ebook.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.zaltevia.ebook.app.R;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class EBookPurchaseFragment_ViewBinding implements Unbinder {
    private EBookPurchaseFragment target;

    @UiThread
    public EBookPurchaseFragment_ViewBinding(EBookPurchaseFragment target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view has another type. The
        // quoted field name goes into that error message.
        target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.fragment_ebook_lfv_load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
        target.mEvEmptyView = Utils.findRequiredViewAsType(source, R.id.fragment_ebook_ev_empty_view, "field 'mEvEmptyView'", EmptyView.class);
        target.mRvRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_ebook_rv_recycler_view, "field 'mRvRecyclerView'", RecyclerView.class);
        target.mPcflRefresh = Utils.findRequiredViewAsType(source, R.id.fragment_ebook_pcfl_refresh, "field 'mPcflRefresh'", PtrClassicFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EBookPurchaseFragment target = this.target;
        if (target == null) {
            // A second unbind ends here, because the first one already set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLoadFailedView = null;
        target.mEvEmptyView = null;
        target.mRvRecyclerView = null;
        target.mPcflRefresh = null;
    }
}
