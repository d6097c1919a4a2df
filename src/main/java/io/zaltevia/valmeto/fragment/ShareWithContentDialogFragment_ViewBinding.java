/*
 * Extends the base share binding: the super constructor binds the base fragment's views first,
 * then this binding finds and casts the background, the three text lines and the QR view. unbind
 * nulls these fields before calling super.unbind, which clears the base bindings.
 */
package io.zaltevia.valmeto.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class ShareWithContentDialogFragment_ViewBinding extends SkeletonBaseShareFragment_ViewBinding {
  private ShareWithContentDialogFragment target;

  @UiThread
  public ShareWithContentDialogFragment_ViewBinding(ShareWithContentDialogFragment target,
      View source) {
    // The base fields are bound before this class's own fields.
    super(target, source);

    this.target = target;

    target.mIVBgimg = Utils.findRequiredViewAsType(source, R.id.iv_bgimg, "field 'mIVBgimg'", AppCompatImageView.class);
    target.mTvshareUserLine1 = Utils.findRequiredViewAsType(source, R.id.share_user_line1, "field 'mTvshareUserLine1'", AppCompatTextView.class);
    target.mTvshareUserLine2 = Utils.findRequiredViewAsType(source, R.id.share_user_line2, "field 'mTvshareUserLine2'", AppCompatTextView.class);
    target.mTvshareUserLine3 = Utils.findRequiredViewAsType(source, R.id.share_user_line3, "field 'mTvshareUserLine3'", AppCompatTextView.class);
    target.mIvshareQrCode = Utils.findRequiredViewAsType(source, R.id.share_qr_code, "field 'mIvshareQrCode'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    ShareWithContentDialogFragment target = this.target;
    // A second unbind call throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIVBgimg = null;
    target.mTvshareUserLine1 = null;
    target.mTvshareUserLine2 = null;
    target.mTvshareUserLine3 = null;
    target.mIvshareQrCode = null;

    // Runs after this class's own fields are cleared, so the base releases its bindings last.
    super.unbind();
  }
}
