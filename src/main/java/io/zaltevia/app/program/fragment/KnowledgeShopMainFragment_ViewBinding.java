/*
 * Looks up a RecyclerView, a classic pull-to-refresh frame and a load-failed view by id and writes
 * them into the KnowledgeShopMainFragment fields mRecycleView, mPtrFrame and mLoadFailedView. Each
 * lookup throws if its view is missing from the layout or has another type. unbind sets the three
 * fields and the stored target to null.
 */
package io.zaltevia.app.program.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.zaltevia.app.program.R;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class KnowledgeShopMainFragment_ViewBinding implements Unbinder {
  private KnowledgeShopMainFragment target;

  @UiThread
  public KnowledgeShopMainFragment_ViewBinding(KnowledgeShopMainFragment target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", RecyclerView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KnowledgeShopMainFragment target = this.target;
    // The target is cleared before the fields, and a second unbind throws instead of clearing them
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.mPtrFrame = null;
    target.mLoadFailedView = null;
  }
}
