/*
 * Binds and releases CheckVerifyCodeActivity's six view fields for ButterKnife. Each id is looked
 * up under a root view at construction, and unbind sets every field back to null.
 */
package io.zaltevia.valmeto.club.personal;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.edittext.VerityCodeViewLayout;

public class CheckVerifyCodeActivity_ViewBinding implements Unbinder {
  private CheckVerifyCodeActivity target;

  @UiThread
  public CheckVerifyCodeActivity_ViewBinding(CheckVerifyCodeActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run; onCreate
    // binds right after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckVerifyCodeActivity_ViewBinding(CheckVerifyCodeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or the view is not the
    // expected class, and the quoted field name appears in that error. Each of the six lookups
    // works this way.
    target.mLlVoiceCode = Utils.findRequiredViewAsType(source, R.id.activity_check_verify_code_ll_voice_code, "field 'mLlVoiceCode'", LinearLayoutCompat.class);
    target.mTvErrorHint = Utils.findRequiredViewAsType(source, R.id.activity_check_verify_code_tv_error_hint, "field 'mTvErrorHint'", AppCompatTextView.class);
    target.mVcvVerifyCode = Utils.findRequiredViewAsType(source, R.id.activity_check_verify_code_vcv_verify_code, "field 'mVcvVerifyCode'", VerityCodeViewLayout.class);
    target.mTvGetCode = Utils.findRequiredViewAsType(source, R.id.activity_check_verify_code_tv_get_code, "field 'mTvGetCode'", AppCompatTextView.class);
    target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.activity_check_verify_code_tv_mobile, "field 'mTvMobile'", AppCompatTextView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.activity_check_verify_code_iv_back, "field 'mIvBack'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckVerifyCodeActivity target = this.target;
    // A repeated unbind fails here, since the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before nulling the fields makes any later unbind fail fast instead of
    // running twice.
    this.target = null;

    target.mLlVoiceCode = null;
    target.mTvErrorHint = null;
    target.mVcvVerifyCode = null;
    target.mTvGetCode = null;
    target.mTvMobile = null;
    target.mIvBack = null;
  }
}
