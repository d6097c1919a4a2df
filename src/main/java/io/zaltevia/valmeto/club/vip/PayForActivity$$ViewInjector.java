/*
 * Binds the pay screen's views and click handlers onto a PayForActivity instance for ButterKnife.
 * inject looks up each required view in the given source by resource id, casts it into the
 * matching activity field and, for clickable views, attaches a debouncing listener that forwards
 * the tap to the activity's handler method. Fourteen fields are assigned and seven views get
 * listeners. reset nulls the same fourteen fields so the activity stops referencing its views
 * after unbinding. inject must run after the layout is set, because every lookup is required and
 * fails when its id is absent.
 */
package io.zaltevia.valmeto.club.vip;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;

/**
 * Generic over T, so one injector serves PayForActivity and any subclass; the fields are written
 * directly, so they must stay non-private in the activity.
 */
public class PayForActivity$$ViewInjector<T extends PayForActivity> implements ButterKnife.Injector<T> {
  /**
   * The string given with each lookup only names the member in the error raised when the id is
   * missing or the view has another type; the same view variable is reused for every lookup.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title_view, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.tv_years, "field 'mYearsTextView'");
    target.mYearsTextView = finder.castView(view, R.id.tv_years, "field 'mYearsTextView'");
    view = finder.findRequiredView(source, R.id.total_price, "field 'mTotalPriceTextView'");
    target.mTotalPriceTextView = finder.castView(view, R.id.total_price, "field 'mTotalPriceTextView'");
    view = finder.findRequiredView(source, R.id.check_alipay, "field 'mAlipayCheckBox'");
    target.mAlipayCheckBox = finder.castView(view, R.id.check_alipay, "field 'mAlipayCheckBox'");
    view = finder.findRequiredView(source, R.id.check_weixin, "field 'mWeixinCheckBox'");
    target.mWeixinCheckBox = finder.castView(view, R.id.check_weixin, "field 'mWeixinCheckBox'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.user_name, "field 'mUserName'");
    view = finder.findRequiredView(source, R.id.expire_time, "field 'mExpireTime'");
    target.mExpireTime = finder.castView(view, R.id.expire_time, "field 'mExpireTime'");
    // One lookup feeds both the field and the click handler, which is why its description names
    // both members.
    view = finder.findRequiredView(source, R.id.alipay_layout, "field 'mAlipayLayout' and method 'onClickAlipay'");
    target.mAlipayLayout = finder.castView(view, R.id.alipay_layout, "field 'mAlipayLayout'");
    // Debouncing keeps a fast double tap from calling the handler twice; the listener captures the
    // final target parameter rather than the view.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickAlipay();
        }
      });
    view = finder.findRequiredView(source, R.id.weixin_layout, "field 'mWeixinLayout' and method 'onClickWeixin'");
    target.mWeixinLayout = finder.castView(view, R.id.weixin_layout, "field 'mWeixinLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickWeixin();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay' and method 'onClickPay'");
    target.mBtnPay = finder.castView(view, R.id.btn_pay, "field 'mBtnPay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickPay();
        }
      });
    view = finder.findRequiredView(source, R.id.coin_layout, "field 'mCoinLayout' and method 'onClickCoin'");
    target.mCoinLayout = finder.castView(view, R.id.coin_layout, "field 'mCoinLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickCoin();
        }
      });
    view = finder.findRequiredView(source, R.id.check_coin, "field 'mCoinCheckBox'");
    target.mCoinCheckBox = finder.castView(view, R.id.check_coin, "field 'mCoinCheckBox'");
    view = finder.findRequiredView(source, R.id.balance, "field 'mBalanceView'");
    target.mBalanceView = finder.castView(view, R.id.balance, "field 'mBalanceView'");
    view = finder.findRequiredView(source, R.id.iv_extension, "field 'mIvExtension'");
    target.mIvExtension = finder.castView(view, R.id.iv_extension, "field 'mIvExtension'");
    // These three views are pure click targets, so no field is set and reset has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.user_vip_detail, "method 'onClickUserDetail'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickUserDetail();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_inc, "method 'onClickIncrease'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickIncrease();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_dec, "method 'onClickDecrease'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickDecrease();
        }
      });
  }

  /**
   * Only the fields are cleared; the listeners stay on the views and still reach target through
   * their captured reference until the views themselves are released.
   */
  @Override public void reset(T target) {
    target.mTitleView = null;
    target.mYearsTextView = null;
    target.mTotalPriceTextView = null;
    target.mAlipayCheckBox = null;
    target.mWeixinCheckBox = null;
    target.mUserName = null;
    target.mExpireTime = null;
    target.mAlipayLayout = null;
    target.mWeixinLayout = null;
    target.mBtnPay = null;
    target.mCoinLayout = null;
    target.mCoinCheckBox = null;
    target.mBalanceView = null;
    target.mIvExtension = null;
  }
}
