/*
 * Binds the continue-study pop window's close icon, go-now text, name text and image from a given
 * root view into its fields, and clears those fields again on unbind.
 */
package io.zaltevia.valmeto.book;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class ContinueStudyPopWindow_ViewBinding implements Unbinder {
  private ContinueStudyPopWindow target;

  @UiThread
  public ContinueStudyPopWindow_ViewBinding(ContinueStudyPopWindow target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view has another type.
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.popup_window_continue_study_iv_close, "field 'mIvClose'", AppCompatImageView.class);
    target.mTvNowGo = Utils.findRequiredViewAsType(source, R.id.popup_window_continue_study_tv_now_go, "field 'mTvNowGo'", AppCompatTextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.popup_window_continue_study_tv_name, "field 'mTvName'", AppCompatTextView.class);
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.popup_window_continue_study_iv_img, "field 'mIvImg'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContinueStudyPopWindow target = this.target;
    // A second unbind call throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mTvNowGo = null;
    target.mTvName = null;
    target.mIvImg = null;
  }
}
