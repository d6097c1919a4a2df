/*
 * Looks up the fragment's pull-to-refresh frame, RecyclerView and load-failed view by id and
 * writes them into mPtrFrame, mRecycler and mLoadFailedView. Each lookup throws if its view is
 * missing or has another type. unbind sets all three fields and the stored target to null, and a
 * second call throws IllegalStateException.
 */
package io.zaltevia.app.program.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.zaltevia.app.program.R;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class KnowledgeMarketListFragment_ViewBinding implements Unbinder {
  private KnowledgeMarketListFragment target;

  @UiThread
  public KnowledgeMarketListFragment_ViewBinding(KnowledgeMarketListFragment target,
      View source) {
    this.target = target;

    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrFrameLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecycler'", RecyclerView.class);
    target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KnowledgeMarketListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields lets the null checks in autoRefresh, onResultUpDate and
    // onResultUpDateFailure see that the view is gone.
    target.mPtrFrame = null;
    target.mRecycler = null;
    target.mLoadFailedView = null;
  }
}
