/*
 * Binds the fragment's five view fields to views found by id in its layout and sets them back to
 * null on unbind.
 */
package io.zaltevia.app.search.coupon.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.app.search.R;
import io.zaltevia.baselibrary.view.PagerSlidingTabStrip;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class PayOrderCouponFragment_ViewBinding implements Unbinder {
  private PayOrderCouponFragment target;

  @UiThread
  public PayOrderCouponFragment_ViewBinding(PayOrderCouponFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, so the
    // layout must contain all five views.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
    target.mBgWhite = Utils.findRequiredViewAsType(source, R.id.bg_white, "field 'mBgWhite'", ConstraintLayout.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayOrderCouponFragment target = this.target;
    // A second unbind throws, because the first one cleared target; onDestroyView calls it once
    // for each bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.mViewPager = null;
    target.mLoadFailedView = null;
    target.mBgWhite = null;
    target.mRootLayout = null;
  }
}
