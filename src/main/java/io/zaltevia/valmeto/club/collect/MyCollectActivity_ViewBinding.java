/*
 * Looks up the pager, tab strip and title view of a MyCollectActivity by id, assigns them to its
 * public fields, and nulls them again on unbind. Each lookup goes through
 * Utils.findRequiredViewAsType, which throws when a view is missing or has another type. The
 * single-argument constructor uses the window's decor view as the root.
 */
package io.zaltevia.valmeto.club.collect;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.PagerSlidingTabStrip;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;

public class MyCollectActivity_ViewBinding implements Unbinder {
  private MyCollectActivity target;

  @UiThread
  public MyCollectActivity_ViewBinding(MyCollectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectActivity_ViewBinding(MyCollectActivity target, View source) {
    this.target = target;

    target.vp_view_pager = Utils.findRequiredViewAsType(source, R.id.activity_my_collect_vp_view_pager, "field 'vp_view_pager'", ViewPager.class);
    target.psts_tabs = Utils.findRequiredViewAsType(source, R.id.activity_my_collect_psts_tabs, "field 'psts_tabs'", PagerSlidingTabStrip.class);
    target.tv_title_view = Utils.findRequiredViewAsType(source, R.id.activity_my_collect_tv_title_view, "field 'tv_title_view'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectActivity target = this.target;
    // A second unbind throws here because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_view_pager = null;
    target.psts_tabs = null;
    target.tv_title_view = null;
  }
}
