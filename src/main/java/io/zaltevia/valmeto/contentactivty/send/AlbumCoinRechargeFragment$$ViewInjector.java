/*
 * Binds the nineteen views of the album coin recharge dialog's layout to the fragment's
 * package-private fields, and clears them again. inject looks up each view by its resource id
 * through ButterKnife's Finder, then casts it to the field's declared type before storing it on
 * the target. reset sets the same fields back to null, so the fragment stops holding view
 * references once its views are gone. inject must run after the layout is inflated and before any
 * fragment code reads these fields.
 */
package io.zaltevia.valmeto.contentactivty.send;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import io.zaltevia.baselibrary.view.listview.NoScrollGridView;
import io.zaltevia.valmeto.R;

/**
 * The bound on T lets the injector serve the fragment or a subclass of it, and it writes the
 * fields directly because it lives in the fragment's package.
 */
public class AlbumCoinRechargeFragment$$ViewInjector<T extends io.zaltevia.valmeto.contentactivty.send.AlbumCoinRechargeFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local holds each found view between the required lookup and the typed cast, and it
    // is overwritten for every field.
    View view;
    // findRequiredView treats a missing view as an error rather than returning null, and the
    // quoted text names the field in ButterKnife's error message.
    view = finder.findRequiredView(source, R.id.fragment_album_coin_recharge_rl_vip, "field 'mRlVip'");
    // castView checks the found view against the field type, so a layout that changes a widget
    // class makes inject fail here instead of at first use.
    target.mRlVip = (RelativeLayout) finder.castView(view, R.id.fragment_album_coin_recharge_rl_vip, "field 'mRlVip'");
    view = finder.findRequiredView(source, R.id.fragment_album_coin_recharge_iv_vip_icon, "field 'mIvVipIcon'");
    target.mIvVipIcon = (AppCompatImageView) finder.castView(view, R.id.fragment_album_coin_recharge_iv_vip_icon, "field 'mIvVipIcon'");
    view = finder.findRequiredView(source, R.id.fragment_album_coin_recharge_tv_vip_price, "field 'mTvVipPrice'");
    target.mTvVipPrice = (AppCompatTextView) finder.castView(view, R.id.fragment_album_coin_recharge_tv_vip_price, "field 'mTvVipPrice'");
    view = finder.findRequiredView(source, R.id.fragment_album_coin_recharge_tv_pay_price, "field 'mTvPayPrice'");
    target.mTvPayPrice = (AppCompatTextView) finder.castView(view, R.id.fragment_album_coin_recharge_tv_pay_price, "field 'mTvPayPrice'");
    view = finder.findRequiredView(source, R.id.fragment_album_coin_recharge_tv_purchase_price, "field 'mTvPurchasePrice'");
    target.mTvPurchasePrice = (AppCompatTextView) finder.castView(view, R.id.fragment_album_coin_recharge_tv_purchase_price, "field 'mTvPurchasePrice'");
    view = finder.findRequiredView(source, R.id.fragment_album_coin_recharge_cl_purchase_price, "field 'mClPurchasePrice'");
    target.mClPurchasePrice = (ConstraintLayout) finder.castView(view, R.id.fragment_album_coin_recharge_cl_purchase_price, "field 'mClPurchasePrice'");
    view = finder.findRequiredView(source, R.id.fragment_album_coin_recharge_tv_purchase_speaker, "field 'mTvPurchaseSpeaker'");
    target.mTvPurchaseSpeaker = (AppCompatTextView) finder.castView(view, R.id.fragment_album_coin_recharge_tv_purchase_speaker, "field 'mTvPurchaseSpeaker'");
    view = finder.findRequiredView(source, R.id.fragment_album_coin_recharge_tv_purchase_periods, "field 'mTvPurchasePeriods'");
    target.mTvPurchasePeriods = (AppCompatTextView) finder.castView(view, R.id.fragment_album_coin_recharge_tv_purchase_periods, "field 'mTvPurchasePeriods'");
    view = finder.findRequiredView(source, R.id.fragment_album_coin_recharge_tv_purchase_name, "field 'mTvPurchaseName'");
    target.mTvPurchaseName = (AppCompatTextView) finder.castView(view, R.id.fragment_album_coin_recharge_tv_purchase_name, "field 'mTvPurchaseName'");
    view = finder.findRequiredView(source, R.id.fragment_album_coin_recharge_iv_cover, "field 'mIvCover'");
    target.mIvCover = (AppCompatImageView) finder.castView(view, R.id.fragment_album_coin_recharge_iv_cover, "field 'mIvCover'");
    view = finder.findRequiredView(source, R.id.fragment_album_coin_recharge_iv_close, "field 'mIvClose'");
    target.mIvClose = (AppCompatImageView) finder.castView(view, R.id.fragment_album_coin_recharge_iv_close, "field 'mIvClose'");
    view = finder.findRequiredView(source, R.id.fragment_album_coin_recharge_tv_balance, "field 'mTvBalance'");
    target.mTvBalance = (AppCompatTextView) finder.castView(view, R.id.fragment_album_coin_recharge_tv_balance, "field 'mTvBalance'");
    view = finder.findRequiredView(source, R.id.fragment_album_coin_recharge_rl_alipay_layout, "field 'mRlAlipayLayout'");
    target.mRlAlipayLayout = (RelativeLayout) finder.castView(view, R.id.fragment_album_coin_recharge_rl_alipay_layout, "field 'mRlAlipayLayout'");
    view = finder.findRequiredView(source, R.id.fragment_album_coin_recharge_cb_alipay, "field 'mCbAlipay'");
    target.mCbAlipay = (AppCompatCheckBox) finder.castView(view, R.id.fragment_album_coin_recharge_cb_alipay, "field 'mCbAlipay'");
    view = finder.findRequiredView(source, R.id.fragment_album_coin_recharge_rl_weixin_layout, "field 'mRlWeixinLayout'");
    target.mRlWeixinLayout = (RelativeLayout) finder.castView(view, R.id.fragment_album_coin_recharge_rl_weixin_layout, "field 'mRlWeixinLayout'");
    view = finder.findRequiredView(source, R.id.fragment_album_coin_recharge_cb_weixin, "field 'mCbWeixin'");
    target.mCbWeixin = (AppCompatCheckBox) finder.castView(view, R.id.fragment_album_coin_recharge_cb_weixin, "field 'mCbWeixin'");
    // The product grid is cast to the library's NoScrollGridView, which is the type the fragment's
    // adapter and item click listener are attached to.
    view = finder.findRequiredView(source, R.id.fragment_album_coin_recharge_nsgv_selection, "field 'mNsgvSelection'");
    target.mNsgvSelection = (NoScrollGridView) finder.castView(view, R.id.fragment_album_coin_recharge_nsgv_selection, "field 'mNsgvSelection'");
    view = finder.findRequiredView(source, R.id.fragment_album_coin_recharge_bt_confirm, "field 'mBtConfirm'");
    target.mBtConfirm = (Button) finder.castView(view, R.id.fragment_album_coin_recharge_bt_confirm, "field 'mBtConfirm'");
    // The field name differs from the id's suffix, and the description string carries the field
    // name, so any error points at the Java field.
    view = finder.findRequiredView(source, R.id.fragment_album_coin_recharge_tv_need_pay, "field 'mTxtDeedPay'");
    target.mTxtDeedPay = (AppCompatTextView) finder.castView(view, R.id.fragment_album_coin_recharge_tv_need_pay, "field 'mTxtDeedPay'");
  }

  /**
   * Every field set in inject is cleared here, so a field added to one method must be added to the
   * other as well.
   */
  @Override
  public void reset(T target) {
    // After reset, any fragment code that touches these fields gets a NullPointerException until
    // inject runs again.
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
    target.mTxtDeedPay = null;
  }
}
