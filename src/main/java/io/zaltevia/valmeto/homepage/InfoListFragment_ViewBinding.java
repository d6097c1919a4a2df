/*
 * Binds four views of the fragment's layout into its fields and clears them again on unbind.
 */
package io.zaltevia.valmeto.homepage;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class InfoListFragment_ViewBinding implements Unbinder {
  private InfoListFragment target;

  @UiThread
  public InfoListFragment_ViewBinding(InfoListFragment target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or holds a view of another class, so the layout
    // must contain all four views.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
    target.mLlNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'mLlNoData'", LinearLayout.class);
    target.mNsLoadFailContainer = Utils.findRequiredViewAsType(source, R.id.ns_load_fail_container, "field 'mNsLoadFailContainer'", NestedScrollView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    InfoListFragment target = this.target;
    // A second unbind fails here because the first one set target to null; the fields are then
    // nulled so the fragment keeps no views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mLoadFailedView = null;
    target.mLlNoData = null;
    target.mNsLoadFailContainer = null;
  }
}
