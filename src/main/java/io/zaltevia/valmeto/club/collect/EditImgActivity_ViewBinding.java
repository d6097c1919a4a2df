/*
 * Binds five views of an EditImgActivity by id into its fields and clears them again. The
 * one-argument constructor searches the activity's window decor view, while the two-argument one
 * searches any given root. Utils.findRequiredViewAsType throws when an id is missing or holds
 * another view type. unbind must follow construction and may run only once, because it nulls the
 * stored target first.
 */
package io.zaltevia.valmeto.club.collect;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

import uk.co.senab.photoview.PhotoView;

public class EditImgActivity_ViewBinding implements Unbinder {
  private EditImgActivity target;

  @UiThread
  public EditImgActivity_ViewBinding(EditImgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditImgActivity_ViewBinding(EditImgActivity target, View source) {
    this.target = target;

    target.mIvChoosePlace = Utils.findRequiredViewAsType(source, R.id.activity_edit_img_iv_choose_place, "field 'mIvChoosePlace'", AppCompatImageView.class);
    target.mTvSure = Utils.findRequiredViewAsType(source, R.id.activity_edit_img_tv_sure, "field 'mTvSure'", AppCompatTextView.class);
    target.mtvCancel = Utils.findRequiredViewAsType(source, R.id.activity_edit_img_tv_cancel, "field 'mtvCancel'", AppCompatTextView.class);
    target.mPvImg = Utils.findRequiredViewAsType(source, R.id.activity_edit_img_pv_img, "field 'mPvImg'", PhotoView.class);
    target.mRlAllLayout = Utils.findRequiredViewAsType(source, R.id.activity_edit_img_rl_all_layout, "field 'mRlAllLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditImgActivity target = this.target;
    // A null target marks an unbind that has already run, so a repeated call fails here and does
    // not clear the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that this binding no longer holds the activity.
    this.target = null;

    target.mIvChoosePlace = null;
    target.mTvSure = null;
    target.mtvCancel = null;
    target.mPvImg = null;
    target.mRlAllLayout = null;
  }
}
