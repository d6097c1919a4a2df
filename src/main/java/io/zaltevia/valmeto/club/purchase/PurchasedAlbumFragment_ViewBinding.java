/*
 * Connects the fragment's five view fields to views found by id in the inflated layout, and clears
 * them again on unbind.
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

public class PurchasedAlbumFragment_ViewBinding implements Unbinder {
  private PurchasedAlbumFragment target;

  @UiThread
  public PurchasedAlbumFragment_ViewBinding(PurchasedAlbumFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has
    // another type.
    target.mRcPurchaseAlbums = Utils.findRequiredViewAsType(source, R.id.rc_purchase_albums, "field 'mRcPurchaseAlbums'", RecyclerView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.mClPurchase = Utils.findRequiredViewAsType(source, R.id.cl_purchase, "field 'mClPurchase'", ConstraintLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchasedAlbumFragment target = this.target;
    // A second unbind throws, since target is cleared on the first; clearing the fields lets the
    // fragment's null checks detect a destroyed view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcPurchaseAlbums = null;
    target.mPtrFrame = null;
    target.mClPurchase = null;
    target.mEmptyView = null;
    target.mLoadFailedView = null;
  }
}
