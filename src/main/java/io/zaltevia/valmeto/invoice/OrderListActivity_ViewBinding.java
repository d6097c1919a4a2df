/*
 * Binds the title bar, tab strip and ViewPager of an OrderListActivity from a root view, and sets
 * those fields to null on unbind. The one-argument constructor searches the window's decor view,
 * so it must run after setContentView. Each lookup throws if the id is missing or the view has the
 * wrong class. unbind may be called only once.
 */
package io.zaltevia.valmeto.invoice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.PagerSlidingTabStrip;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;

public class OrderListActivity_ViewBinding implements Unbinder {
  private OrderListActivity target;

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
    target.mOrderListTab = Utils.findRequiredViewAsType(source, R.id.order_list_tab, "field 'mOrderListTab'", PagerSlidingTabStrip.class);
    target.mOrderListPager = Utils.findRequiredViewAsType(source, R.id.order_list_pager, "field 'mOrderListPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListActivity target = this.target;
    // A repeated unbind throws here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mOrderListTab = null;
    // After this, the activity's view fields are null, so code that reads them must not run after
    // unbind.
    target.mOrderListPager = null;
  }
}
