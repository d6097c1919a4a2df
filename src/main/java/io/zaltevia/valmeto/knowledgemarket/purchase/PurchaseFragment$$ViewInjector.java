/*
 * Binds the views of the purchase dialog's layout to the fields of a PurchaseFragment and releases
 * them again. The fragment calls ButterKnife.inject, which runs inject against the inflated root
 * view. ButterKnife.reset runs reset from onDestroyView, so the fields hold views only between
 * those two calls.
 */
package io.zaltevia.valmeto.knowledgemarket.purchase;

import android.view.View;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

public class PurchaseFragment$$ViewInjector<T extends PurchaseFragment> implements ButterKnife.Injector<T> {

  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.mClRechargeSelectLayout = finder.castView((View) finder.findRequiredView(source, R.id.cl_recharge_select_layout, "field 'mClRechargeSelectLayout'"), R.id.cl_recharge_select_layout, "field 'mClRechargeSelectLayout'");
    target.mTvPayPrice = finder.castView((View) finder.findRequiredView(source, R.id.tv_pay_price, "field 'mTvPayPrice'"), R.id.tv_pay_price, "field 'mTvPayPrice'");
    target.mTvBalanceNumber = finder.castView((View) finder.findRequiredView(source, R.id.tv_balance_number, "field 'mTvBalanceNumber'"), R.id.tv_balance_number, "field 'mTvBalanceNumber'");
    target.mTvPayOrRecharge = finder.castView((View) finder.findRequiredView(source, R.id.tv_pay_or_recharge, "field 'mTvPayOrRecharge'"), R.id.tv_pay_or_recharge, "field 'mTvPayOrRecharge'");
    target.mGvRecharge = finder.castView((View) finder.findRequiredView(source, R.id.gv_recharge, "field 'mGvRecharge'"), R.id.gv_recharge, "field 'mGvRecharge'");
    target.mTvNeedPay = finder.castView((View) finder.findRequiredView(source, R.id.recharge_select_layout_tv_need_pay, "field 'mTvNeedPay'"), R.id.recharge_select_layout_tv_need_pay, "field 'mTvNeedPay'");
    target.mTvVipPrice = finder.castView((View) finder.findRequiredView(source, R.id.fragment_purchase_tv_vip_price, "field 'mTvVipPrice'"), R.id.fragment_purchase_tv_vip_price, "field 'mTvVipPrice'");
    target.mRlVip = finder.castView((View) finder.findRequiredView(source, R.id.fragment_purchase_rl_vip, "field 'mRlVip'"), R.id.fragment_purchase_rl_vip, "field 'mRlVip'");
    target.mIvVipIcon = finder.castView((View) finder.findRequiredView(source, R.id.fragment_purchase_iv_vip_icon, "field 'mIvVipIcon'"), R.id.fragment_purchase_iv_vip_icon, "field 'mIvVipIcon'");
    target.mTvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    // mViewMiddle is declared as a plain View, so the found view is assigned directly and no
    // castView step is needed.
    target.mViewMiddle = (View) finder.findRequiredView(source, R.id.view_middle, "field 'mViewMiddle'");
    target.mAlipay = finder.castView((View) finder.findRequiredView(source, R.id.layout_alipay, "field 'mAlipay'"), R.id.layout_alipay, "field 'mAlipay'");
    target.mWeixin = finder.castView((View) finder.findRequiredView(source, R.id.layout_weixin, "field 'mWeixin'"), R.id.layout_weixin, "field 'mWeixin'");
    target.mCheckAlipay = finder.castView((View) finder.findRequiredView(source, R.id.check_alipay, "field 'mCheckAlipay'"), R.id.check_alipay, "field 'mCheckAlipay'");
    target.mCheckWeiXin = finder.castView((View) finder.findRequiredView(source, R.id.check_weiXin, "field 'mCheckWeiXin'"), R.id.check_weiXin, "field 'mCheckWeiXin'");
    target.mIvClose = finder.castView((View) finder.findRequiredView(source, R.id.iv_close, "field 'mIvClose'"), R.id.iv_close, "field 'mIvClose'");
    target.mIvPurchase = finder.castView((View) finder.findRequiredView(source, R.id.iv_purchase, "field 'mIvPurchase'"), R.id.iv_purchase, "field 'mIvPurchase'");
    target.mTvPurchaseName = finder.castView((View) finder.findRequiredView(source, R.id.tv_purchase_name, "field 'mTvPurchaseName'"), R.id.tv_purchase_name, "field 'mTvPurchaseName'");
    target.mTvPurchasePeriods = finder.castView((View) finder.findRequiredView(source, R.id.tv_purchase_periods, "field 'mTvPurchasePeriods'"), R.id.tv_purchase_periods, "field 'mTvPurchasePeriods'");
    target.mTvPurchaseSpeaker = finder.castView((View) finder.findRequiredView(source, R.id.tv_purchase_speaker, "field 'mTvPurchaseSpeaker'"), R.id.tv_purchase_speaker, "field 'mTvPurchaseSpeaker'");
    target.mTvPurchasePrice = finder.castView((View) finder.findRequiredView(source, R.id.tv_purchase_price, "field 'mTvPurchasePrice'"), R.id.tv_purchase_price, "field 'mTvPurchasePrice'");
    target.mClPurchasePrice = finder.castView((View) finder.findRequiredView(source, R.id.cl_purchase_price, "field 'mClPurchasePrice'"), R.id.cl_purchase_price, "field 'mClPurchasePrice'");
    target.mClPurchase = finder.castView((View) finder.findRequiredView(source, R.id.cl_purchase, "field 'mClPurchase'"), R.id.cl_purchase, "field 'mClPurchase'");
    target.mClPurchaseLayout = finder.castView((View) finder.findRequiredView(source, R.id.cl_purchase_layout, "field 'mClPurchaseLayout'"), R.id.cl_purchase_layout, "field 'mClPurchaseLayout'");
    target.mClRechargeSuccess = finder.castView((View) finder.findRequiredView(source, R.id.cl_recharge_success, "field 'mClRechargeSuccess'"), R.id.cl_recharge_success, "field 'mClRechargeSuccess'");
    target.mTvSuccessAmount = finder.castView((View) finder.findRequiredView(source, R.id.tv_success_amount, "field 'mTvSuccessAmount'"), R.id.tv_success_amount, "field 'mTvSuccessAmount'");
  }

  @Override
  public void reset(T target) {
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
