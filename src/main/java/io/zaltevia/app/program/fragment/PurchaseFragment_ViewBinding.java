/*
 * Connects a PurchaseFragment's view fields to the views of its inflated layout, and later
 * releases them. The constructor looks up each view by resource id under the source view, checks
 * it against the field's widget type and stores it on the target. unbind clears those same fields
 * and drops the target reference, so the fields are usable only between the two calls. A second
 * unbind throws.
 */
package io.zaltevia.app.program.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.app.program.R;
import io.zaltevia.baselibrary.view.listview.NoScrollGridView;

public class PurchaseFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It stays set until unbind, and null afterwards marks the
   * bindings as cleared.
   */
  private PurchaseFragment target;

  /**
   * Must run on the main thread, after the layout containing every listed id has been inflated
   * into source.
   */
  @UiThread
  public PurchaseFragment_ViewBinding(PurchaseFragment target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call fails with an exception naming the quoted field if the id
    // is absent or the view is not of the given class. So any layout change that removes or
    // retypes one of these views breaks binding for the whole fragment.
    target.mClRechargeSelectLayout = Utils.findRequiredViewAsType(source, R.id.cl_recharge_select_layout, "field 'mClRechargeSelectLayout'", RelativeLayout.class);
    target.mTvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'mTvPayPrice'", AppCompatTextView.class);
    target.mTvBalanceNumber = Utils.findRequiredViewAsType(source, R.id.tv_balance_number, "field 'mTvBalanceNumber'", AppCompatTextView.class);
    target.mTvPayOrRecharge = Utils.findRequiredViewAsType(source, R.id.tv_pay_or_recharge, "field 'mTvPayOrRecharge'", AppCompatTextView.class);
    target.mGvRecharge = Utils.findRequiredViewAsType(source, R.id.gv_recharge, "field 'mGvRecharge'", NoScrollGridView.class);
    target.mTvNeedPay = Utils.findRequiredViewAsType(source, R.id.recharge_select_layout_tv_need_pay, "field 'mTvNeedPay'", AppCompatTextView.class);
    target.mTvVipPrice = Utils.findRequiredViewAsType(source, R.id.fragment_purchase_tv_vip_price, "field 'mTvVipPrice'", AppCompatTextView.class);
    target.mRlVip = Utils.findRequiredViewAsType(source, R.id.fragment_purchase_rl_vip, "field 'mRlVip'", RelativeLayout.class);
    target.mIvVipIcon = Utils.findRequiredViewAsType(source, R.id.fragment_purchase_iv_vip_icon, "field 'mIvVipIcon'", AppCompatImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", AppCompatTextView.class);
    // This view is fetched without a type check, so the field only needs to accept a plain View.
    target.mViewMiddle = Utils.findRequiredView(source, R.id.view_middle, "field 'mViewMiddle'");
    // The two payment option rows and their check boxes are bound as four separate fields. Any
    // coupling between a row and its check box is left to the fragment.
    target.mAlipay = Utils.findRequiredViewAsType(source, R.id.layout_alipay, "field 'mAlipay'", RelativeLayout.class);
    target.mWeixin = Utils.findRequiredViewAsType(source, R.id.layout_weixin, "field 'mWeixin'", RelativeLayout.class);
    target.mCheckAlipay = Utils.findRequiredViewAsType(source, R.id.check_alipay, "field 'mCheckAlipay'", AppCompatCheckBox.class);
    target.mCheckWeiXin = Utils.findRequiredViewAsType(source, R.id.check_weiXin, "field 'mCheckWeiXin'", AppCompatCheckBox.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", AppCompatImageView.class);
    target.mIvPurchase = Utils.findRequiredViewAsType(source, R.id.iv_purchase, "field 'mIvPurchase'", AppCompatImageView.class);
    target.mTvPurchaseName = Utils.findRequiredViewAsType(source, R.id.tv_purchase_name, "field 'mTvPurchaseName'", AppCompatTextView.class);
    target.mTvPurchasePeriods = Utils.findRequiredViewAsType(source, R.id.tv_purchase_periods, "field 'mTvPurchasePeriods'", AppCompatTextView.class);
    target.mTvPurchaseSpeaker = Utils.findRequiredViewAsType(source, R.id.tv_purchase_speaker, "field 'mTvPurchaseSpeaker'", AppCompatTextView.class);
    target.mTvPurchasePrice = Utils.findRequiredViewAsType(source, R.id.tv_purchase_price, "field 'mTvPurchasePrice'", AppCompatTextView.class);
    target.mClPurchasePrice = Utils.findRequiredViewAsType(source, R.id.cl_purchase_price, "field 'mClPurchasePrice'", ConstraintLayout.class);
    target.mClPurchase = Utils.findRequiredViewAsType(source, R.id.cl_purchase, "field 'mClPurchase'", ConstraintLayout.class);
    target.mClPurchaseLayout = Utils.findRequiredViewAsType(source, R.id.cl_purchase_layout, "field 'mClPurchaseLayout'", ConstraintLayout.class);
    target.mClRechargeSuccess = Utils.findRequiredViewAsType(source, R.id.cl_recharge_success, "field 'mClRechargeSuccess'", ConstraintLayout.class);
    target.mTvSuccessAmount = Utils.findRequiredViewAsType(source, R.id.tv_success_amount, "field 'mTvSuccessAmount'", AppCompatTextView.class);
  }

  /**
   * Subclasses that override this must call super, or the fields below stay bound and the target
   * is not released.
   */
  @Override
  @CallSuper
  public void unbind() {
    PurchaseFragment target = this.target;
    // Guards against a double unbind. The target is read into a local first, so the check and the
    // clearing below work on the same object.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call hits the exception above rather than
    // touching a released fragment.
    this.target = null;

    // Each field bound in the constructor is set back to null here. The fragment then no longer
    // holds its old view tree, and a field added above needs a matching line here.
    target.mClRechargeSelectLayout = null;
    target.mTvPayPrice = null;
    target.mTvBalanceNumber = null;
    target.mTvPayOrRecharge = null;
    target.mGvRecharge = null;
    target.mTvNeedPay = null;
    target.mTvVipPrice = null;
    target.mRlVip = null;
    target.mIvVipIcon = null;
    target.mTvTitle = null;
    target.mViewMiddle = null;
    target.mAlipay = null;
    target.mWeixin = null;
    target.mCheckAlipay = null;
    target.mCheckWeiXin = null;
    target.mIvClose = null;
    target.mIvPurchase = null;
    target.mTvPurchaseName = null;
    target.mTvPurchasePeriods = null;
    target.mTvPurchaseSpeaker = null;
    target.mTvPurchasePrice = null;
    target.mClPurchasePrice = null;
    target.mClPurchase = null;
    target.mClPurchaseLayout = null;
    target.mClRechargeSuccess = null;
    target.mTvSuccessAmount = null;
  }
}
