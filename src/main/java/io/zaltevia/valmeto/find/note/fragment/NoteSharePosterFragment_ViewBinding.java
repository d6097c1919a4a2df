/*
 * Connects each annotated view field of NoteSharePosterFragment to its view in the inflated layout
 * and clears them again on unbind. The constructor looks up every id in the source view; a
 * required view that is missing or of the wrong type fails with a message naming the field. unbind
 * drops the target reference first and then nulls every field, so a second call throws.
 */
package io.zaltevia.valmeto.find.note.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.CircleImageView;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.HorizontalSharePanelView;

public class NoteSharePosterFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are assigned; null after unbind, which marks the bindings as cleared.
   */
  private NoteSharePosterFragment target;

  @UiThread
  public NoteSharePosterFragment_ViewBinding(NoteSharePosterFragment target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given class; the quoted field
    // description goes into the failure message.
    target.mIvPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'mIvPicture'", AppCompatImageView.class);
    // Divider fields are plain View, so only their presence is checked, not their type.
    target.mViewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
    target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mCivAvatar'", CircleImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", AppCompatTextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", AppCompatTextView.class);
    target.mClVertical = Utils.findRequiredViewAsType(source, R.id.cl_vertical, "field 'mClVertical'", ConstraintLayout.class);
    target.mIvPictureHorizontal = Utils.findRequiredViewAsType(source, R.id.iv_picture_horizontal, "field 'mIvPictureHorizontal'", AppCompatImageView.class);
    target.mViewDividerHorizontal = Utils.findRequiredView(source, R.id.view_divider_horizontal, "field 'mViewDividerHorizontal'");
    target.mCivAvatarHorizontal = Utils.findRequiredViewAsType(source, R.id.civ_avatar_horizontal, "field 'mCivAvatarHorizontal'", CircleImageView.class);
    target.mTvUserNameHorizontal = Utils.findRequiredViewAsType(source, R.id.tv_user_name_horizontal, "field 'mTvUserNameHorizontal'", AppCompatTextView.class);
    target.mTvContentHorizontal = Utils.findRequiredViewAsType(source, R.id.tv_content_horizontal, "field 'mTvContentHorizontal'", AppCompatTextView.class);
    target.mClHorizontal = Utils.findRequiredViewAsType(source, R.id.cl_horizontal, "field 'mClHorizontal'", ConstraintLayout.class);
    target.mIvQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mIvQrCode'", AppCompatImageView.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayoutCompat.class);
    target.mSharePanelView = Utils.findRequiredViewAsType(source, R.id.share_panel_view, "field 'mSharePanelView'", HorizontalSharePanelView.class);
    target.mClRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mClRoot'", ConstraintLayout.class);
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteSharePosterFragment target = this.target;
    // Rejects a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the views when the fragment outlives its view, and makes late
    // callbacks in the fragment see null views.
    target.mIvPicture = null;
    target.mViewDivider = null;
    target.mCivAvatar = null;
    target.mTvUserName = null;
    target.mTvContent = null;
    target.mClVertical = null;
    target.mIvPictureHorizontal = null;
    target.mViewDividerHorizontal = null;
    target.mCivAvatarHorizontal = null;
    target.mTvUserNameHorizontal = null;
    target.mTvContentHorizontal = null;
    target.mClHorizontal = null;
    target.mIvQrCode = null;
    target.mLlBottom = null;
    target.mSharePanelView = null;
    target.mClRoot = null;
    target.mIvBg = null;
  }
}
