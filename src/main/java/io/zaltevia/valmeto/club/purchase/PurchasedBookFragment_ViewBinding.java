/*
 * Finds the fragment's five bound views in the inflated layout and sets them into its fields, then
 * nulls them again on unbind. Each lookup is required and typed, so a missing or wrongly typed
 * view fails at bind time. The target is kept only until unbind, and a second unbind throws.
 */
package io.zaltevia.valmeto.club.purchase;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class PurchasedBookFragment_ViewBinding implements Unbinder {
  private PurchasedBookFragment target;

  @UiThread
  public PurchasedBookFragment_ViewBinding(PurchasedBookFragment target, View source) {
    this.target = target;

    // The quoted field name is used only to describe the view in the error raised when the lookup
    // fails.
    target.mRcPurchaseBook = Utils.findRequiredViewAsType(
            source, R.id.rc_purchase_albums, "field 'mRcPurchaseBook'",
            RecyclerView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source,
            R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);

    target.mClPurchase = Utils.findRequiredViewAsType(source,
            R.id.cl_purchase, "field 'mClPurchase'", ConstraintLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source,
            R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    target.mLoadFailedView = Utils.findRequiredViewAsType(source,
            R.id.load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchasedBookFragment target = this.target;
    // Clearing target first means any later unbind call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcPurchaseBook = null;
    target.mPtrFrame = null;
    target.mClPurchase = null;
    target.mEmptyView = null;
    target.mLoadFailedView = null;
  }
}
