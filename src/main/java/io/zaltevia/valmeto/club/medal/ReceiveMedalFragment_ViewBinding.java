/*
 * Assigns ReceiveMedalFragment's four bound views from the inflated layout and clears them again
 * on unbind. The constructor fails on the first required view that is missing or of the wrong
 * type. unbind nulls target first, so any second call throws IllegalStateException, and then sets
 * each view field to null so that the fragment no longer refers to the destroyed view tree.
 */
package io.zaltevia.valmeto.club.medal;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class ReceiveMedalFragment_ViewBinding implements Unbinder {
  private ReceiveMedalFragment target;

  @UiThread
  public ReceiveMedalFragment_ViewBinding(ReceiveMedalFragment target, View source) {
    this.target = target;

    // Each lookup checks both the id and the expected AppCompat type, and the quoted field name
    // appears in the error message.
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.fragment_receive_medal_iv_close, "field 'mIvClose'", AppCompatImageView.class);
    target.mIvMedal = Utils.findRequiredViewAsType(source, R.id.fragment_receive_medal_iv_medal, "field 'mIvMedal'", AppCompatImageView.class);
    target.mTvMedalName = Utils.findRequiredViewAsType(source, R.id.fragment_receive_medal_tv_medal_name, "field 'mTvMedalName'", AppCompatTextView.class);
    target.mTvReceiveMedal = Utils.findRequiredViewAsType(source, R.id.fragment_receive_medal_tv_receive_medal, "field 'mTvReceiveMedal'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiveMedalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All four fields are cleared together, matching the four assignments in the constructor.
    target.mIvClose = null;
    target.mIvMedal = null;
    target.mTvMedalName = null;
    target.mTvReceiveMedal = null;
  }
}
