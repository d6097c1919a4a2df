/*
 * Looks up the views of a LearningManagerPopupFragment layout by id, stores them in the fragment's
 * fields, and routes the close and add buttons to its onClickClose and onClickAdd handlers through
 * debouncing listeners. unbind undoes this by nulling every bound field and detaching both
 * listeners. The constructor runs once on the inflated view. unbind can only succeed once, because
 * the first call clears target and a second call throws.
 */
package io.zaltevia.valmeto.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class LearningManagerPopupFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the fragment's fields; set to null by unbind, which marks the
   * bindings as already cleared.
   */
  private LearningManagerPopupFragment target;

  /**
   * Holds the add button so unbind can remove the listener attached to it.
   */
  private View view7f0b0245;

  /**
   * Holds the close button so unbind can remove the listener attached to it.
   */
  private View view7f0b024a;

  @UiThread
  public LearningManagerPopupFragment_ViewBinding(final LearningManagerPopupFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws, with the quoted field description, if the id is absent from
    // source or the view has another type.
    target.mIvNewUser = Utils.findRequiredViewAsType(source, R.id.iv_newuser, "field 'mIvNewUser'", AppCompatImageView.class);
    target.mIvOldUser = Utils.findRequiredViewAsType(source, R.id.iv_olduser, "field 'mIvOldUser'", AppCompatImageView.class);
    target.mTvTxtfir = Utils.findRequiredViewAsType(source, R.id.tv_txtfir, "field 'mTvTxtfir'", AppCompatTextView.class);
    target.mTvTxtsec = Utils.findRequiredViewAsType(source, R.id.tv_txtsec, "field 'mTvTxtsec'", AppCompatTextView.class);
    target.mRllayoutRel = Utils.findRequiredViewAsType(source, R.id.layout_rel, "field 'mRllayoutRel'", RelativeLayout.class);
    // One lookup serves both the field and the click handler, so the listener is attached to the
    // same view the fragment holds.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'mBtnClose' and method 'onClickClose'");
    target.mBtnClose = Utils.castView(view, R.id.btn_close, "field 'mBtnClose'", AppCompatImageView.class);
    view7f0b024a = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession after a handled one, so
    // a rapid double tap calls onClickClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'mBtnAdd' and method 'onClickAdd'");
    target.mBtnAdd = Utils.castView(view, R.id.btn_add, "field 'mBtnAdd'", AppCompatTextView.class);
    view7f0b0245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdd();
      }
    });
    target.mRllayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mRllayout'", RelativeLayout.class);
    target.mTvTxtthd = Utils.findRequiredViewAsType(source, R.id.tv_txtthd, "field 'mTvTxtthd'", AppCompatTextView.class);
    target.mTvTxtfou = Utils.findRequiredViewAsType(source, R.id.tv_txtfou, "field 'mTvTxtfou'", AppCompatTextView.class);
    target.mTvTxtfif = Utils.findRequiredViewAsType(source, R.id.tv_txtfif, "field 'mTvTxtfif'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearningManagerPopupFragment target = this.target;
    // Guards against a second unbind, which would otherwise dereference the already-nulled click
    // views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvNewUser = null;
    target.mIvOldUser = null;
    target.mTvTxtfir = null;
    target.mTvTxtsec = null;
    target.mRllayoutRel = null;
    target.mBtnClose = null;
    target.mBtnAdd = null;
    target.mRllayout = null;
    target.mTvTxtthd = null;
    target.mTvTxtfou = null;
    target.mTvTxtfif = null;

    // The anonymous listeners capture target, so detaching them stops the views from keeping the
    // fragment reachable.
    view7f0b024a.setOnClickListener(null);
    view7f0b024a = null;
    view7f0b0245.setOnClickListener(null);
    view7f0b0245 = null;
  }
}
