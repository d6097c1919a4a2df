/*
 * Binds the reading-free list fragment's recycler, pull-to-refresh frame and load-failed view by
 * id into its fields, and unbind clears them again; it attaches no click handlers.
 */
package io.zaltevia.valmeto.find.readingfree;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class ReadingFreeListFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind call throws.
   */
  private ReadingFreeListFragment target;

  @UiThread
  public ReadingFreeListFragment_ViewBinding(ReadingFreeListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the view is absent from source or has another type.
    target.mRvRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRvRecycler'", RecyclerView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadingFreeListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment does not keep old views after unbinding.
    target.mRvRecycler = null;
    target.mPtrFrame = null;
    target.mLoadFailedView = null;
  }
}
