/*
 * Connects a FocusListFragment to its inflated layout by looking up seven views by id and storing
 * them in the fragment's fields, then releases them on unbind. The constructor must run after the
 * layout exists. After unbind, the fragment no longer references any of these views.
 */
package io.zaltevia.valmeto.find.focus;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class FocusListFragment_ViewBinding implements Unbinder {
    private FocusListFragment target;

    @UiThread
    public FocusListFragment_ViewBinding(FocusListFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view has another type, so a
        // layout lacking any of these ids fails at bind time rather than later.
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
        target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
        target.mNsLoadFailContainer = Utils.findRequiredViewAsType(source, R.id.ns_load_fail_container, "field 'mNsLoadFailContainer'", NestedScrollView.class);
        target.mTvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'mTvLogin'", AppCompatTextView.class);
        target.mNsNoLogin = Utils.findRequiredViewAsType(source, R.id.ns_no_login, "field 'mNsNoLogin'", NestedScrollView.class);
        target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FocusListFragment target = this.target;
        // Clearing target before nulling the fields makes a second unbind call throw instead of
        // silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycler = null;
        target.mPtrFrame = null;
        target.mLoadFailedView = null;
        target.mNsLoadFailContainer = null;
        target.mTvLogin = null;
        target.mNsNoLogin = null;
        target.mRlRoot = null;
    }
}
