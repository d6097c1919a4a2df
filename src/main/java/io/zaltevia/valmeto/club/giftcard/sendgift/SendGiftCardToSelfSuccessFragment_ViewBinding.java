/*
 * Connects the five annotated view fields of SendGiftCardToSelfSuccessFragment to their views by
 * id, and clears them again on unbind. The constructor must run on the UI thread with the inflated
 * layout as source. Unbinding is one-shot: target is nulled first, so a second call throws.
 */
package io.zaltevia.valmeto.club.giftcard.sendgift;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class SendGiftCardToSelfSuccessFragment_ViewBinding implements Unbinder {
  private SendGiftCardToSelfSuccessFragment target;

  @UiThread
  public SendGiftCardToSelfSuccessFragment_ViewBinding(SendGiftCardToSelfSuccessFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so a layout change shows up at bind time.
    target.mIvGiftCard = Utils.findRequiredViewAsType(source, R.id.iv_gift_card, "field 'mIvGiftCard'", AppCompatImageView.class);
    target.mTvVipYears = Utils.findRequiredViewAsType(source, R.id.tv_vip_years, "field 'mTvVipYears'", AppCompatTextView.class);
    target.mTvExpireDate = Utils.findRequiredViewAsType(source, R.id.tv_expire_date, "field 'mTvExpireDate'", AppCompatTextView.class);
    target.mTvLookNow = Utils.findRequiredViewAsType(source, R.id.tv_look_now, "field 'mTvLookNow'", AppCompatTextView.class);
    target.mFlRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'mFlRoot'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendGiftCardToSelfSuccessFragment target = this.target;
    // The target is cleared before the fields are, so any repeated unbind fails here instead of
    // touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvGiftCard = null;
    target.mTvVipYears = null;
    target.mTvExpireDate = null;
    target.mTvLookNow = null;
    target.mFlRoot = null;
  }
}
