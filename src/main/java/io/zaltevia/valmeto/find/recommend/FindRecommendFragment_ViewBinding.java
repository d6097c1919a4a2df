/*
 * Binds the recommend fragment's view fields to views found by id in the inflated layout, and
 * clears them again on unbind. Each lookup is a required, typed find, so a missing view fails
 * during construction with the quoted field name in the message.
 */
package io.zaltevia.valmeto.find.recommend;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class FindRecommendFragment_ViewBinding implements Unbinder {
    private FindRecommendFragment target;

    @UiThread
    public FindRecommendFragment_ViewBinding(FindRecommendFragment target, View source) {
        this.target = target;

        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
        target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
        target.mRel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'mRel'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FindRecommendFragment target = this.target;
        // unbind may run only once per binding. A second call throws because target has already
        // been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later call fail the check above. Nulling the fields then
        // lets the fragment drop its view references.
        this.target = null;

        target.mRecycler = null;
        target.mPtrFrame = null;
        target.mLoadFailedView = null;
        target.mRel = null;
    }
}
