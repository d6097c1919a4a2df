/*
 * Binds the threshold dialog's views: the constructor looks up seven views by id in the inflated
 * root and stores them in the fragment's public fields, and unbind clears them again so the
 * fragment keeps no references to a destroyed view.
 */
package io.zaltevia.app.feifan.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.app.feifan.R;

public class FeiFanThresholdDialogFragment_ViewBinding implements Unbinder {
  private FeiFanThresholdDialogFragment target;

  @UiThread
  public FeiFanThresholdDialogFragment_ViewBinding(FeiFanThresholdDialogFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not the expected
    // type, and the quoted field name is used in the error message.
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", AppCompatImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", AppCompatTextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", AppCompatTextView.class);
    target.mTvOpenVip = Utils.findRequiredViewAsType(source, R.id.tv_open_vip, "field 'mTvOpenVip'", AppCompatTextView.class);
    target.mCkNotPrompt = Utils.findRequiredViewAsType(source, R.id.ck_not_prompt, "field 'mCkNotPrompt'", AppCompatCheckBox.class);
    target.mTvNotPrompt = Utils.findRequiredViewAsType(source, R.id.tv_not_prompt, "field 'mTvNotPrompt'", AppCompatTextView.class);
    target.mLlNotPrompt = Utils.findRequiredViewAsType(source, R.id.ll_not_prompt, "field 'mLlNotPrompt'", LinearLayoutCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeiFanThresholdDialogFragment target = this.target;
    // Clearing target first makes a second unbind throw IllegalStateException, so the fragment
    // must unbind exactly once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mTvUserName = null;
    target.mTvContent = null;
    target.mTvOpenVip = null;
    target.mCkNotPrompt = null;
    target.mTvNotPrompt = null;
    target.mLlNotPrompt = null;
  }
}
