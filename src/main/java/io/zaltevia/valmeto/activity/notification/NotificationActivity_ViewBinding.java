/*
 * Fills NotificationActivity's tab strip, pager, title bar and red-dot fields by looking up their
 * ids under a root view, and clears them again in unbind. The one-argument constructor uses the
 * activity window's decor view as that root, so it works only once the content view is set.
 */
package io.zaltevia.valmeto.activity.notification;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.PagerSlidingTabStrip;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.baselibrary.view.viewpager.ObservableViewPager;
import io.zaltevia.valmeto.R;

public class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  @UiThread
  public NotificationActivity_ViewBinding(NotificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationActivity_ViewBinding(NotificationActivity target, View source) {
    this.target = target;

    target.mPltTab = Utils.findRequiredViewAsType(source, R.id.plt_tab, "field 'mPltTab'", PagerSlidingTabStrip.class);
    target.mVpPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'mVpPager'", ObservableViewPager.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
    // The red-dot view is stored as a plain View, so no class check is made for it, unlike the
    // three fields above.
    target.mRedDotMessage = Utils.findRequiredView(source, R.id.red_dot_message, "field 'mRedDotMessage'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPltTab = null;
    target.mVpPager = null;
    target.mTitleView = null;
    target.mRedDotMessage = null;
  }
}
