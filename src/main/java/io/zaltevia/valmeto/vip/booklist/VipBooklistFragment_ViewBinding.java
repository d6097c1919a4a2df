/*
 * Butter Knife binding that fills the fragment's three view fields from the inflated root view and
 * sets them back to null on unbind.
 */
package io.zaltevia.valmeto.vip.booklist;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.view.ExposureRecycleView;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class VipBooklistFragment_ViewBinding implements Unbinder {
  private VipBooklistFragment target;

  @UiThread
  public VipBooklistFragment_ViewBinding(VipBooklistFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted field name appears in that error.
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrFrameLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecycler'", ExposureRecycleView.class);
    target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipBooklistFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so this binding no longer holds the fragment.
    this.target = null;

    target.mPtrFrame = null;
    target.mRecycler = null;
    target.mLoadFailedView = null;
  }
}
