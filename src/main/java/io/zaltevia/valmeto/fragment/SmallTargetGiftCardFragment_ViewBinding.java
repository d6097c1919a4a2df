/*
 * Binds each annotated view of the gift card dialog to its field and routes clicks on
 * tvUseGiftCard and btn_close to the fragment's onClick. The required-view lookups make
 * construction fail when an id is missing or has the wrong type. The two clickable views are also
 * kept in their own fields so unbind can remove their listeners after the fragment's fields are
 * nulled. unbind clears every bound field and may run only once per binding.
 */
package io.zaltevia.valmeto.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class SmallTargetGiftCardFragment_ViewBinding implements Unbinder {
  private SmallTargetGiftCardFragment target;

  private View viewUseGiftCard;

  private View viewBtnClose;

  @UiThread
  public SmallTargetGiftCardFragment_ViewBinding(final SmallTargetGiftCardFragment target,
      View source) {
    this.target = target;

    View view;
    target.mIvLeftSuccess = Utils.findRequiredViewAsType(source, R.id.ivLeftSuccess, "field 'mIvLeftSuccess'", AppCompatImageView.class);
    target.mIvDone = Utils.findRequiredViewAsType(source, R.id.ivDone, "field 'mIvDone'", AppCompatImageView.class);
    target.mTvDoContent = Utils.findRequiredViewAsType(source, R.id.tvDoContent, "field 'mTvDoContent'", AppCompatTextView.class);
    target.mRightSuccess = Utils.findRequiredViewAsType(source, R.id.RightSuccess, "field 'mRightSuccess'", AppCompatImageView.class);
    target.mTvCardNum = Utils.findRequiredViewAsType(source, R.id.tvCardNum, "field 'mTvCardNum'", AppCompatTextView.class);
    target.mRlGiftCard = Utils.findRequiredViewAsType(source, R.id.rl_gift_card, "field 'mRlGiftCard'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvUseGiftCard, "field 'mTvUseGiftCard' and method 'onClick'");
    target.mTvUseGiftCard = Utils.castView(view, R.id.tvUseGiftCard, "field 'mTvUseGiftCard'", AppCompatTextView.class);
    viewUseGiftCard = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not navigate or
    // broadcast twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'mBtnClose' and method 'onClick'");
    target.mBtnClose = Utils.castView(view, R.id.btn_close, "field 'mBtnClose'", AppCompatImageView.class);
    viewBtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SmallTargetGiftCardFragment target = this.target;
    // A second unbind throws; the fragment's onDestroyView calls it once for each bound view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvLeftSuccess = null;
    target.mIvDone = null;
    target.mTvDoContent = null;
    target.mRightSuccess = null;
    target.mTvCardNum = null;
    target.mRlGiftCard = null;
    target.mTvUseGiftCard = null;
    target.mBtnClose = null;

    // Removing the listeners means the views no longer call into the fragment after unbind.
    viewUseGiftCard.setOnClickListener(null);
    viewUseGiftCard = null;
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
  }
}
