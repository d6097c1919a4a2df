/*
 * Binds the purchases screen's title bar, view pager and tab strip fields to views under a root
 * view, and clears them on unbind. The one-argument constructor takes the window's decor view as
 * root, and each lookup throws when a view is absent or of another type.
 */
package io.zaltevia.valmeto.club.purchase;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.PagerSlidingTabStrip;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;

@SuppressWarnings("all")
public class MyPurchasedActivity_ViewBinding implements Unbinder {
  private MyPurchasedActivity target;

  @UiThread
  public MyPurchasedActivity_ViewBinding(MyPurchasedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPurchasedActivity_ViewBinding(MyPurchasedActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TitleView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", PagerSlidingTabStrip.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPurchasedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any second unbind call throw rather than clear the fields again.
    this.target = null;

    target.mTitleView = null;
    target.mViewPager = null;
    target.mTabs = null;
  }
}
