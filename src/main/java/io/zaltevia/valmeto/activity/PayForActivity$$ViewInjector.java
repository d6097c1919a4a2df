/*
 * Binds the pay screen's layout views to PayForActivity's fields and connects their clicks to its
 * handler methods, looking each view up by id in the given source. inject must run after the
 * layout is set, because every lookup is required and fails if an id is absent. reset later clears
 * the stored field references.
 */
package io.zaltevia.valmeto.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.view.TitleView;

public class PayForActivity$$ViewInjector<T extends PayForActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is missing, and the quoted
    // description names the field in that failure message. castView then casts the view to the
    // field's declared type.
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
    // This view both fills a field and receives clicks, so the description names both, and the
    // same looked-up view then gets the listener.
    view = finder.findRequiredView(source, R.id.alipay_layout, "field 'mAlipayLayout' and method 'onClickAlipay'");
    target.mAlipayLayout = finder.castView(view, R.id.alipay_layout, "field 'mAlipayLayout'");
    // DebouncingOnClickListener drops a click that comes right after one it has just handled, so a
    // fast double tap calls onClickAlipay once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // The clicked view p0 is ignored, since every handler here takes no arguments.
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
    // These three views only route clicks and are kept in no field, so reset has nothing to clear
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
   * Nulls only the ten stored references; the click listeners set in inject stay attached to the
   * views themselves.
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
  }
}
