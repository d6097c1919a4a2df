/*
 * Connects the view fields of RewardFundRecordDetailActivity to the views in its layout and
 * disconnects them again. The constructors look up each id under a source view, check the view's
 * class and assign it to the matching field of the target. unbind later sets all those fields to
 * null and drops the target reference. One instance serves a single bind and unbind cycle: unbind
 * may run only once, and the activity's onDestroy calls it through the Unbinder it kept from
 * ButterKnife.bind.
 */
package io.zaltevia.valmeto.club.rewardfund.records;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.baselibrary.view.textview.ResizeFontTextView;
import io.zaltevia.valmeto.R;

public class RewardFundRecordDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; a null value marks the bindings as already cleared.
   */
  private RewardFundRecordDetailActivity target;

  @UiThread
  public RewardFundRecordDetailActivity_ViewBinding(RewardFundRecordDetailActivity target) {
    // With no explicit root, lookups search the window's decor view, so the content view must
    // already be set, which onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RewardFundRecordDetailActivity_ViewBinding(RewardFundRecordDetailActivity target,
      View source) {
    // Each lookup below throws if the id is missing from the source tree or the view is not of the
    // requested class. The quoted field name goes into that exception's message.
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TitleView.class);
    target.mTvWithdrawalsAmount = Utils.findRequiredViewAsType(source, R.id.tv_withdrawals_amount, "field 'mTvWithdrawalsAmount'", AppCompatTextView.class);
    target.mTvWithdrawalsTitle = Utils.findRequiredViewAsType(source, R.id.tv_withdrawals_title, "field 'mTvWithdrawalsTitle'", AppCompatTextView.class);
    target.mTvWithdrawalsTimeName = Utils.findRequiredViewAsType(source, R.id.tv_withdrawals_time_name, "field 'mTvWithdrawalsTimeName'", AppCompatTextView.class);
    target.mTvWithdrawalsTime = Utils.findRequiredViewAsType(source, R.id.tv_withdrawals_time, "field 'mTvWithdrawalsTime'", AppCompatTextView.class);
    target.mTvWithdrawalsAccountName = Utils.findRequiredViewAsType(source, R.id.tv_withdrawals_account_name, "field 'mTvWithdrawalsAccountName'", AppCompatTextView.class);
    target.mTvWithdrawalsAccount = Utils.findRequiredViewAsType(source, R.id.tv_withdrawals_account, "field 'mTvWithdrawalsAccount'", AppCompatTextView.class);
    target.mTvWithdrawalsOrderNumberName = Utils.findRequiredViewAsType(source, R.id.tv_withdrawals_order_number_name, "field 'mTvWithdrawalsOrderNumberName'", AppCompatTextView.class);
    target.mTvWithdrawalsOrderNumberCopy = Utils.findRequiredViewAsType(source, R.id.tv_withdrawals_order_number_copy, "field 'mTvWithdrawalsOrderNumberCopy'", AppCompatTextView.class);
    // The order number is looked up as ResizeFontTextView, so the layout's view with this id must
    // be of that class and not a plain AppCompatTextView.
    target.mTvWithdrawalsOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_withdrawals_order_number, "field 'mTvWithdrawalsOrderNumber'", ResizeFontTextView.class);
    target.mClWithdrawals = Utils.findRequiredViewAsType(source, R.id.cl_withdrawals, "field 'mClWithdrawals'", ConstraintLayout.class);
    target.mTvIncomeAmount = Utils.findRequiredViewAsType(source, R.id.tv_income_amount, "field 'mTvIncomeAmount'", AppCompatTextView.class);
    target.mTvIncomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_income_title, "field 'mTvIncomeTitle'", AppCompatTextView.class);
    target.mTvIncomeTimeName = Utils.findRequiredViewAsType(source, R.id.tv_income_time_name, "field 'mTvIncomeTimeName'", AppCompatTextView.class);
    target.mTvIncomeTime = Utils.findRequiredViewAsType(source, R.id.tv_income_time, "field 'mTvIncomeTime'", AppCompatTextView.class);
    target.mTvIncomeSourceName = Utils.findRequiredViewAsType(source, R.id.tv_income_source_name, "field 'mTvIncomeSourceName'", AppCompatTextView.class);
    target.mTvIncomeSource = Utils.findRequiredViewAsType(source, R.id.tv_income_source, "field 'mTvIncomeSource'", AppCompatTextView.class);
    target.mClIncome = Utils.findRequiredViewAsType(source, R.id.cl_income, "field 'mClIncome'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardFundRecordDetailActivity target = this.target;
    // A second unbind fails loudly instead of quietly nulling fields of an activity that is no
    // longer tracked.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so the binding no longer
    // keeps the activity reachable.
    this.target = null;

    // From here on every bound field of the activity reads null, so code that runs after onDestroy
    // cannot use these views.
    target.mTitleView = null;
    target.mTvWithdrawalsAmount = null;
    target.mTvWithdrawalsTitle = null;
    target.mTvWithdrawalsTimeName = null;
    target.mTvWithdrawalsTime = null;
    target.mTvWithdrawalsAccountName = null;
    target.mTvWithdrawalsAccount = null;
    target.mTvWithdrawalsOrderNumberName = null;
    target.mTvWithdrawalsOrderNumberCopy = null;
    target.mTvWithdrawalsOrderNumber = null;
    target.mClWithdrawals = null;
    target.mTvIncomeAmount = null;
    target.mTvIncomeTitle = null;
    target.mTvIncomeTimeName = null;
    target.mTvIncomeTime = null;
    target.mTvIncomeSourceName = null;
    target.mTvIncomeSource = null;
    target.mClIncome = null;
  }
}
