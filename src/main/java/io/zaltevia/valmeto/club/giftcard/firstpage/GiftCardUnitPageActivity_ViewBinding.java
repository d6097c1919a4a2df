/*
 * Looks up GiftCardUnitPageActivity's four annotated views by id, assigns them to its fields, and
 * clears them in unbind. A missing view or, for the typed fields, a view of the wrong class makes
 * Utils throw during lookup. unbind clears the target first, so calling it a second time throws
 * "Bindings already cleared."
 */
package io.zaltevia.valmeto.club.giftcard.firstpage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.PagerSlidingTabStrip;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;

public class GiftCardUnitPageActivity_ViewBinding implements Unbinder {
  private GiftCardUnitPageActivity target;

  @UiThread
  public GiftCardUnitPageActivity_ViewBinding(GiftCardUnitPageActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftCardUnitPageActivity_ViewBinding(GiftCardUnitPageActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
    target.mPstTabs = Utils.findRequiredViewAsType(source, R.id.pst_tabs, "field 'mPstTabs'", PagerSlidingTabStrip.class);
    target.mVpPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'mVpPager'", ViewPager.class);
    // Looked up as a plain View, so no type check is made for this field.
    target.mViewPoint = Utils.findRequiredView(source, R.id.view_point, "field 'mViewPoint'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftCardUnitPageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields so the activity drops its references to the views.
    target.mTitleView = null;
    target.mPstTabs = null;
    target.mVpPager = null;
    target.mViewPoint = null;
  }
}
