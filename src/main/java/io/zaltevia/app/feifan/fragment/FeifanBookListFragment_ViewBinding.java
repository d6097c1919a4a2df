/*
 * Connects a FeifanBookListFragment to its layout. The constructor finds the recycler view,
 * refresh frame and failure view by id and writes them into the fragment's public fields. unbind
 * sets those fields back to null. A missing id throws at bind time, and the fragment null-checks
 * these fields in callbacks that can arrive after unbind.
 */
package io.zaltevia.app.feifan.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.zaltevia.app.feifan.R;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class FeifanBookListFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null afterwards marks the binding as released.
     */
    private FeifanBookListFragment target;

    @UiThread
    public FeifanBookListFragment_ViewBinding(FeifanBookListFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
        target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeifanBookListFragment target = this.target;
        // Calling unbind twice throws instead of passing without effect.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropped before the fields are cleared, so this binding no longer keeps the fragment
        // reachable.
        this.target = null;

        target.mRecyclerView = null;
        target.mPtrFrame = null;
        target.mLoadFailedView = null;
    }
}
