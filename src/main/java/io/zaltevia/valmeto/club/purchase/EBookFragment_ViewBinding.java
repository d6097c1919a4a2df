/*
 * ButterKnife view binding for EBookFragment. The constructor finds four views in the inflated
 * layout by id and assigns them to the fragment's fields, throwing if a view is missing or has the
 * wrong type. unbind sets those fields back to null.
 */
package io.zaltevia.valmeto.club.purchase;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class EBookFragment_ViewBinding implements Unbinder
{
    /**
     * Kept only until unbind, which clears it to mark the binding as released.
     */
    private EBookFragment target;

    @UiThread
    public EBookFragment_ViewBinding(EBookFragment target, View source)
    {
        this.target = target;

        target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.fragment_ebook_lfv_load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
        target.mEvEmptyView = Utils.findRequiredViewAsType(source, R.id.fragment_ebook_ev_empty_view, "field 'mEvEmptyView'", EmptyView.class);
        target.mRvRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_ebook_rv_recycler_view, "field 'mRvRecyclerView'", RecyclerView.class);

        target.mPcflRefresh = Utils.findRequiredViewAsType(source, R.id.fragment_ebook_pcfl_refresh, "field 'mPcflRefresh'", PtrClassicFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        EBookFragment target = this.target;
        // A second unbind finds target already cleared and throws IllegalStateException instead of
        // nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLoadFailedView = null;
        target.mEvEmptyView = null;
        target.mRvRecyclerView = null;

        target.mPcflRefresh = null;
    }
}
