/*
 * Finds the four views of SendGuidePopupWindow inside the inflated popup view and stores them in
 * its public fields. unbind() sets those fields back to null.
 */
package io.zaltevia.valmeto.contentactivty.send;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;

import io.zaltevia.valmeto.R;

public class SendGuidePopupWindow_ViewBinding implements Unbinder {
  private SendGuidePopupWindow target;

  /**
   * Each lookup throws if its id is missing from the view or has a different type. The quoted
   * field name goes into the error message.
   */
  @UiThread
  public SendGuidePopupWindow_ViewBinding(SendGuidePopupWindow target, View source) {
    this.target = target;

    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.popup_window_send_guide_iv_close, "field 'mIvClose'", AppCompatImageView.class);
    target.mTvKnow = Utils.findRequiredViewAsType(source, R.id.popup_window_send_guide_tv_know, "field 'mTvKnow'", AppCompatTextView.class);
    target.mWvDes = Utils.findRequiredViewAsType(source, R.id.popup_window_send_guide_wv_des, "field 'mWvDes'", WebView.class);
    target.mRlAllLayout = Utils.findRequiredViewAsType(source, R.id.popup_window_send_guide_rl_all_layout, "field 'mRlAllLayout'", RelativeLayout.class);
  }

  /**
   * Works only once: target is cleared first, so a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    SendGuidePopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mTvKnow = null;
    target.mWvDes = null;
    target.mRlAllLayout = null;
  }
}
