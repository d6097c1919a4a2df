/*
 * Wires a FeiFanRecommendFragment to its layout. The constructor finds four views by resource id
 * inside the source view and writes them into the fragment's fields. unbind later sets those
 * fields back to null. findRequiredViewAsType throws if a view is missing, so the layout must
 * contain all four ids.
 */
package io.zaltevia.app.feifan.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.zaltevia.app.feifan.R;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class FeiFanRecommendFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; a null value means the binding has already been released.
     */
    private FeiFanRecommendFragment target;

    @UiThread
    public FeiFanRecommendFragment_ViewBinding(FeiFanRecommendFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
        target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
        target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeiFanRecommendFragment target = this.target;
        // A second unbind fails loudly instead of silently clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the view fields, so this binding no longer references the fragment.
        this.target = null;

        target.mRecyclerView = null;
        target.mPtrFrame = null;
        target.mLoadFailedView = null;
        target.mRlRoot = null;
    }
}
