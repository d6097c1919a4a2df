/*
 * Binds the subscribe dialog's views: the constructor looks up four views by id in the inflated
 * root and stores them in the fragment's public fields, and unbind clears them again.
 */
package io.zaltevia.app.feifan.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.app.feifan.R;

public class FeiFanSubscribeDialogFragment_ViewBinding implements Unbinder {
  private FeiFanSubscribeDialogFragment target;

  @UiThread
  public FeiFanSubscribeDialogFragment_ViewBinding(FeiFanSubscribeDialogFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name appears in that error.
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", AppCompatImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", AppCompatTextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", AppCompatTextView.class);
    target.mTvReceive = Utils.findRequiredViewAsType(source, R.id.tv_receive, "field 'mTvReceive'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeiFanSubscribeDialogFragment target = this.target;
    // A second unbind throws, so each bind must be matched by exactly one unbind, as onDestroyView
    // does.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mTvUserName = null;
    target.mTvContent = null;
    target.mTvReceive = null;
  }
}
