/*
 * Binds the recharge fragment's nineteen view fields to views found under a root view, and clears
 * them again on unbind. The constructor looks up each view by its resource id through
 * Utils.findRequiredViewAsType. That call throws IllegalStateException naming the quoted field
 * when a view is missing or has the wrong class, so the layout must contain every id used here.
 * unbind may be called once after construction; after that the fragment's fields are null and must
 * not be touched.
 */
package io.zaltevia.app.program.fragment;

import android.view.View;
import android.widget.Button;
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

public class AlbumCoinRechargeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields were filled; set to null once unbind has run, which is how a second
   * unbind is detected.
   */
  private AlbumCoinRechargeFragment target;

  /**
   * Must run on the UI thread, with source as the fragment's inflated root. Every lookup happens
   * eagerly here, so a layout change that drops or retypes one of these ids fails at construction
   * rather than on later use.
   */
  @UiThread
  public AlbumCoinRechargeFragment_ViewBinding(AlbumCoinRechargeFragment target, View source) {
    this.target = target;

    // The quoted description only feeds the exception message, so keeping it equal to the field
    // name keeps failures readable.
    target.mRlVip = Utils.findRequiredViewAsType(source, R.id.fragment_album_coin_recharge_rl_vip, "field 'mRlVip'", RelativeLayout.class);
    target.mIvVipIcon = Utils.findRequiredViewAsType(source, R.id.fragment_album_coin_recharge_iv_vip_icon, "field 'mIvVipIcon'", AppCompatImageView.class);
    target.mTvVipPrice = Utils.findRequiredViewAsType(source, R.id.fragment_album_coin_recharge_tv_vip_price, "field 'mTvVipPrice'", AppCompatTextView.class);
    target.mTvPayPrice = Utils.findRequiredViewAsType(source, R.id.fragment_album_coin_recharge_tv_pay_price, "field 'mTvPayPrice'", AppCompatTextView.class);
    target.mTvPurchasePrice = Utils.findRequiredViewAsType(source, R.id.fragment_album_coin_recharge_tv_purchase_price, "field 'mTvPurchasePrice'", AppCompatTextView.class);
    target.mClPurchasePrice = Utils.findRequiredViewAsType(source, R.id.fragment_album_coin_recharge_cl_purchase_price, "field 'mClPurchasePrice'", ConstraintLayout.class);
    target.mTvPurchaseSpeaker = Utils.findRequiredViewAsType(source, R.id.fragment_album_coin_recharge_tv_purchase_speaker, "field 'mTvPurchaseSpeaker'", AppCompatTextView.class);
    target.mTvPurchasePeriods = Utils.findRequiredViewAsType(source, R.id.fragment_album_coin_recharge_tv_purchase_periods, "field 'mTvPurchasePeriods'", AppCompatTextView.class);
    target.mTvPurchaseName = Utils.findRequiredViewAsType(source, R.id.fragment_album_coin_recharge_tv_purchase_name, "field 'mTvPurchaseName'", AppCompatTextView.class);
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.fragment_album_coin_recharge_iv_cover, "field 'mIvCover'", AppCompatImageView.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.fragment_album_coin_recharge_iv_close, "field 'mIvClose'", AppCompatImageView.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.fragment_album_coin_recharge_tv_balance, "field 'mTvBalance'", AppCompatTextView.class);
    target.mRlAlipayLayout = Utils.findRequiredViewAsType(source, R.id.fragment_album_coin_recharge_rl_alipay_layout, "field 'mRlAlipayLayout'", RelativeLayout.class);
    target.mCbAlipay = Utils.findRequiredViewAsType(source, R.id.fragment_album_coin_recharge_cb_alipay, "field 'mCbAlipay'", AppCompatCheckBox.class);
    target.mRlWeixinLayout = Utils.findRequiredViewAsType(source, R.id.fragment_album_coin_recharge_rl_weixin_layout, "field 'mRlWeixinLayout'", RelativeLayout.class);
    target.mCbWeixin = Utils.findRequiredViewAsType(source, R.id.fragment_album_coin_recharge_cb_weixin, "field 'mCbWeixin'", AppCompatCheckBox.class);
    target.mNsgvSelection = Utils.findRequiredViewAsType(source, R.id.fragment_album_coin_recharge_nsgv_selection, "field 'mNsgvSelection'", NoScrollGridView.class);
    target.mBtConfirm = Utils.findRequiredViewAsType(source, R.id.fragment_album_coin_recharge_bt_confirm, "field 'mBtConfirm'", Button.class);
    // This field is bound to the tv_need_pay id, not to an id built from its own name, so a search
    // by either name alone will not find the pair.
    target.mTxtDeedPay = Utils.findRequiredViewAsType(source, R.id.fragment_album_coin_recharge_tv_need_pay, "field 'mTxtDeedPay'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumCoinRechargeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference lets the view tree be collected while the fragment object
    // itself may live on.
    target.mRlVip = null;
    target.mIvVipIcon = null;
    target.mTvVipPrice = null;
    target.mTvPayPrice = null;
    target.mTvPurchasePrice = null;
    target.mClPurchasePrice = null;
    target.mTvPurchaseSpeaker = null;
    target.mTvPurchasePeriods = null;
    target.mTvPurchaseName = null;
    target.mIvCover = null;
    target.mIvClose = null;
    target.mTvBalance = null;
    target.mRlAlipayLayout = null;
    target.mCbAlipay = null;
    target.mRlWeixinLayout = null;
    target.mCbWeixin = null;
    target.mNsgvSelection = null;
    target.mBtConfirm = null;
    target.mTxtDeedPay= null;
  }
}
