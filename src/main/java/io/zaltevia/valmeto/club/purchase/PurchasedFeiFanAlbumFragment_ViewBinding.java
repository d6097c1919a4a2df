/*
 * Connects the fragment's five view fields to their views by id and clears them again. The
 * constructor looks up each id in the inflated view and casts it to the field's type, failing if a
 * view is missing. unbind can succeed only once per binding, after which the fragment's fields are
 * null.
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

public class PurchasedFeiFanAlbumFragment_ViewBinding implements Unbinder {
  private PurchasedFeiFanAlbumFragment target;

  @UiThread
  public PurchasedFeiFanAlbumFragment_ViewBinding(PurchasedFeiFanAlbumFragment target, View source) {
    this.target = target;

    // The quoted field name is used only in the error that findRequiredViewAsType raises when the
    // id is missing or the view has another type.
    target.mRcPurchaseBook = Utils.findRequiredViewAsType(source, R.id.rc_purchase_albums, "field 'mRcPurchaseBook'", RecyclerView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.mClPurchase = Utils.findRequiredViewAsType(source, R.id.cl_purchase, "field 'mClPurchase'", ConstraintLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchasedFeiFanAlbumFragment target = this.target;
    // A second unbind on the same binding throws here, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcPurchaseBook = null;
    target.mPtrFrame = null;
    target.mClPurchase = null;
    target.mEmptyView = null;
    target.mLoadFailedView = null;
  }
}
