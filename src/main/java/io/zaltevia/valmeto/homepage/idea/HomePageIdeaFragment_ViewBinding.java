/*
 * Copies three views found by id in the inflated layout into the fragment's public fields, and
 * sets those fields back to null on unbind. Utils.findRequiredViewAsType throws when an id is
 * missing or the view has a different type, so the layout must contain all three views.
 */
package io.zaltevia.valmeto.homepage.idea;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class HomePageIdeaFragment_ViewBinding implements Unbinder {
    private HomePageIdeaFragment target;

    @UiThread
    public HomePageIdeaFragment_ViewBinding(HomePageIdeaFragment target, View source) {
        this.target = target;

        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
        target.mNsLoadFailContainer = Utils.findRequiredViewAsType(source, R.id.ns_load_fail_container, "field 'mNsLoadFailContainer'", NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePageIdeaFragment target = this.target;
        // The target is dropped after the first unbind, so a second call throws instead of
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycler = null;
        target.mLoadFailedView = null;
        target.mNsLoadFailContainer = null;
    }
}
