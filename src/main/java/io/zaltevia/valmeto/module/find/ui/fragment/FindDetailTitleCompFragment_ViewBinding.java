/*
 * Looks up each view the fragment needs in the inflated layout by its id and stores it in the
 * matching public field. unbind later sets those fields back to null. Each lookup requires a view
 * with that id and type to be present; if it is missing or of the wrong type, an exception naming
 * the field is thrown.
 */
package io.zaltevia.valmeto.module.find.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class FindDetailTitleCompFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null means the bindings have already been cleared.
   */
  private FindDetailTitleCompFragment target;

  @UiThread
  public FindDetailTitleCompFragment_ViewBinding(FindDetailTitleCompFragment target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", AppCompatImageView.class);
    target.mIvShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mIvShare'", AppCompatImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", AppCompatTextView.class);
    target.mIvIconAccept = Utils.findRequiredViewAsType(source, R.id.iv_icon_accept, "field 'mIvIconAccept'", AppCompatImageView.class);
    target.mLlName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'mLlName'", ConstraintLayout.class);
    target.mTvUserDate = Utils.findRequiredViewAsType(source, R.id.tv_user_date, "field 'mTvUserDate'", AppCompatTextView.class);
    target.mIvAdmireAdd = Utils.findRequiredViewAsType(source, R.id.iv_admire_add, "field 'mIvAdmireAdd'", AppCompatImageView.class);
    target.mTvAdmire = Utils.findRequiredViewAsType(source, R.id.tv_admire, "field 'mTvAdmire'", AppCompatTextView.class);
    target.mClAdmireBtn = Utils.findRequiredViewAsType(source, R.id.cl_admire_btn, "field 'mClAdmireBtn'", ConstraintLayout.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", AppCompatImageView.class);
    target.mCvAvatar = Utils.findRequiredViewAsType(source, R.id.cv_avatar, "field 'mCvAvatar'", CardView.class);
    target.mClAdmireLayout = Utils.findRequiredViewAsType(source, R.id.cl_admire_layout, "field 'mClAdmireLayout'", ConstraintLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindDetailTitleCompFragment target = this.target;
    // A second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every view field reads null, so any later use of a view must check for null
    // first, as setTitleVisible does with mTvTitle.
    target.mIvBack = null;
    target.mIvShare = null;
    target.mTvUserName = null;
    target.mIvIconAccept = null;
    target.mLlName = null;
    target.mTvUserDate = null;
    target.mIvAdmireAdd = null;
    target.mTvAdmire = null;
    target.mClAdmireBtn = null;
    target.mIvAvatar = null;
    target.mCvAvatar = null;
    target.mClAdmireLayout = null;
    target.mTvTitle = null;
  }
}
