/*
 * Binds the two text views of OpenVipPopupWindow from the inflated popup layout and clears them on
 * unbind. The constructor throws if either id is missing under source. unbind throws if it is
 * called a second time.
 */
package io.zaltevia.valmeto.club.task;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class OpenVipPopupWindow_ViewBinding implements Unbinder {
  private OpenVipPopupWindow target;

  @UiThread
  public OpenVipPopupWindow_ViewBinding(OpenVipPopupWindow target, View source) {
    this.target = target;

    // source is the popup's inflated root, not an activity window, so only ids inside that layout
    // can resolve.
    target.mTvNoOpenVip = Utils.findRequiredViewAsType(source, R.id.popup_window_open_vip_tv_no_open_vip, "field 'mTvNoOpenVip'", AppCompatTextView.class);
    target.mTvOpenVip = Utils.findRequiredViewAsType(source, R.id.popup_window_open_vip_tv_open_vip, "field 'mTvOpenVip'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenVipPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNoOpenVip = null;
    target.mTvOpenVip = null;
  }
}
