/*
 * Connects RewardFundActivity's @BindView fields to its layout views and later clears them,
 * through ButterKnife.bind and the stored unbinder. The one-argument constructor searches the
 * window's decor view. The two-argument constructor looks up each id in source and casts the view
 * to the field's type, failing when a view is missing or of another type.
 */
package io.zaltevia.valmeto.club.rewardfund;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;

public class RewardFundActivity_ViewBinding implements Unbinder {
  private RewardFundActivity target;

  @UiThread
  public RewardFundActivity_ViewBinding(RewardFundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RewardFundActivity_ViewBinding(RewardFundActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TitleView.class);
    target.mTvRewardFundAmount = Utils.findRequiredViewAsType(source, R.id.tv_reward_fund_amount, "field 'mTvRewardFundAmount'", AppCompatTextView.class);
    target.mTvBinding = Utils.findRequiredViewAsType(source, R.id.tv_binding, "field 'mTvBinding'", AppCompatTextView.class);
    target.mIvBindingArrow = Utils.findRequiredViewAsType(source, R.id.iv_binding_arrow, "field 'mIvBindingArrow'", AppCompatImageView.class);
    target.mTvWithdrawals = Utils.findRequiredViewAsType(source, R.id.tv_withdrawals, "field 'mTvWithdrawals'", AppCompatTextView.class);
    target.mWithdrawalsDes = Utils.findRequiredViewAsType(source, R.id.withdrawals_des, "field 'mWithdrawalsDes'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardFundActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's view references; after this the click and result
    // handlers must not touch them.
    target.mTitleView = null;
    target.mTvRewardFundAmount = null;
    target.mTvBinding = null;
    target.mIvBindingArrow = null;
    target.mTvWithdrawals = null;
    target.mWithdrawalsDes = null;
  }
}
