/*
 * Connects ExpireFragment's three view fields to views in the inflated layout by id, and clears
 * them again. The constructor looks up the pull-to-refresh frame, the recycler and the empty view,
 * each required with its type. unbind nulls all three, which autoRefresh's null checks rely on.
 */
package io.zaltevia.valmeto.club.giftcard.mygift;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.EmptyView;

public class ExpireFragment_ViewBinding implements Unbinder {
    private ExpireFragment target;

    @UiThread
    public ExpireFragment_ViewBinding(ExpireFragment target, View source) {
        this.target = target;

        target.mFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mFrame'", PtrClassicFrameLayout.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExpireFragment target = this.target;
        // A second unbind throws, because the first one drops the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFrame = null;
        target.mRecycler = null;
        target.mEmptyView = null;
    }
}
