/*
 * Binds CouponUnitActivity's six view fields by looking up required views by id under a root view,
 * and sets them back to null on unbind. Each lookup goes through findRequiredViewAsType, which
 * checks that the view exists and has the expected type.
 */
package io.zaltevia.app.search.coupon.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.zaltevia.app.search.R;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class CouponUnitActivity_ViewBinding implements Unbinder {
  private CouponUnitActivity target;

  @UiThread
  public CouponUnitActivity_ViewBinding(CouponUnitActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set with
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponUnitActivity_ViewBinding(CouponUnitActivity target, View source) {
    // Kept so that unbind knows which activity's fields to clear.
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'mTitleView'", TitleView.class);
    target.mTvCouponDescription = Utils.findRequiredViewAsType(source, R.id.tv_coupon_description, "field 'mTvCouponDescription'", AppCompatTextView.class);
    target.mTvCouponDate = Utils.findRequiredViewAsType(source, R.id.tv_coupon_date, "field 'mTvCouponDate'", AppCompatTextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponUnitActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views once the binding is
    // released.
    target.mTitleView = null;
    target.mTvCouponDescription = null;
    target.mTvCouponDate = null;
    target.mRecycler = null;
    target.mLoadFailedView = null;
    target.mPtrFrame = null;
  }
}
