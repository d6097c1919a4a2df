/*
 * Connects OpenNotificationFragment's two view fields to views found by id in the inflated layout,
 * and clears them on unbind. The first unbind clears the target reference, so a second call
 * throws.
 */
package io.zaltevia.valmeto.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class OpenNotificationFragment_ViewBinding implements Unbinder {
  private OpenNotificationFragment target;

  @UiThread
  public OpenNotificationFragment_ViewBinding(OpenNotificationFragment target, View source) {
    this.target = target;

    // A lookup throws if the id is missing from source, and the quoted text names the field in
    // that error.
    target.mViewClose = Utils.findRequiredView(source, R.id.fragment_open_notification_view_close, "field 'mViewClose'");
    target.mTvToOpen = Utils.findRequiredViewAsType(source, R.id.fragment_open_notification_tv_to_open, "field 'mTvToOpen'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenNotificationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewClose = null;
    target.mTvToOpen = null;
  }
}
