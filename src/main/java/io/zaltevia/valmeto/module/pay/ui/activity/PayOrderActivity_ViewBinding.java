/*
 * Binds the views of a pay-order layout into fields of a PayOrderActivity and routes four
 * clickable areas to its handler methods through ButterKnife. The constructor looks up each view
 * by resource id inside the source view, casts it to the expected type and stores it on the
 * target. Four views also get click listeners that call onClickAlipay, onClickWeixin, onClickPay
 * or onClickCoin. Those four views are kept in fields so that unbind can detach their listeners
 * after clearing the target's fields.
 */
package io.zaltevia.valmeto.module.pay.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.RoundRectLayout;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.view.AddressSelectorView;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class PayOrderActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind call; unbind uses null here to detect a
   * second call.
   */
  private PayOrderActivity target;

  /**
   * Kept only so unbind can remove the listener that was set on this view.
   */
  private View alipayLayoutView;

  private View weixinLayoutView;

  private View payView;

  private View coinLayoutView;

  @UiThread
  public PayOrderActivity_ViewBinding(PayOrderActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set,
    // or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayOrderActivity_ViewBinding(final PayOrderActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitle'", TitleView.class);
    target.mImgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mImgIcon'", AppCompatImageView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", AppCompatTextView.class);
    target.mTxtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'mTxtContent'", AppCompatTextView.class);
    target.mTxtPrice = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'mTxtPrice'", AppCompatTextView.class);
    target.mTxtPayCount = Utils.findRequiredViewAsType(source, R.id.txt_pay_count, "field 'mTxtPayCount'", AppCompatTextView.class);
    target.mRoundIcon = Utils.findRequiredViewAsType(source, R.id.round_icon, "field 'mRoundIcon'", RoundRectLayout.class);
    target.mAlipayCheckBox = Utils.findRequiredViewAsType(source, R.id.check_alipay, "field 'mAlipayCheckBox'", AppCompatCheckBox.class);
    target.mWeixinCheckBox = Utils.findRequiredViewAsType(source, R.id.check_weixin, "field 'mWeixinCheckBox'", AppCompatCheckBox.class);
    target.mCoinCheckBox = Utils.findRequiredViewAsType(source, R.id.check_coin, "field 'mCoinCheckBox'", AppCompatCheckBox.class);
    target.mTxtBalance = Utils.findRequiredViewAsType(source, R.id.txt_balance, "field 'mTxtBalance'", AppCompatTextView.class);
    target.mTxtBuyInfo = Utils.findRequiredViewAsType(source, R.id.txt_buy_info, "field 'mTxtBuyInfo'", AppCompatTextView.class);
    // Lookup and cast are split so the same view can be stored on the target and also given a
    // listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.alipay_layout, "field 'mAlipayLayout' and method 'onClickAlipay'");
    target.mAlipayLayout = Utils.castView(view, R.id.alipay_layout, "field 'mAlipayLayout'", RelativeLayout.class);
    alipayLayoutView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so one burst of taps calls the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAlipay();
      }
    });
    view = Utils.findRequiredView(source, R.id.weixin_layout, "field 'mWeixinLayout' and method 'onClickWeixin'");
    target.mWeixinLayout = Utils.castView(view, R.id.weixin_layout, "field 'mWeixinLayout'", RelativeLayout.class);
    weixinLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWeixin();
      }
    });
    target.mClCoupon = Utils.findRequiredViewAsType(source, R.id.cl_coupon, "field 'mClCoupon'", ConstraintLayout.class);
    target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    target.mAddressSelectorView = Utils.findRequiredViewAsType(source, R.id.address_selector, "field 'mAddressSelectorView'", AddressSelectorView.class);
    // The pay button and coin area are looked up only to attach clicks; no target field receives
    // them.
    view = Utils.findRequiredView(source, R.id.txt_pay, "method 'onClickPay'");
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.coin_layout, "method 'onClickCoin'");
    coinLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCoin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local first, so the field can be cleared before the views are
    // released.
    PayOrderActivity target = this.target;
    // A second unbind finds the field already null and fails here instead of touching views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mImgIcon = null;
    target.mTxtTitle = null;
    target.mTxtContent = null;
    target.mTxtPrice = null;
    target.mTxtPayCount = null;
    target.mRoundIcon = null;
    target.mAlipayCheckBox = null;
    target.mWeixinCheckBox = null;
    target.mCoinCheckBox = null;
    target.mTxtBalance = null;
    target.mTxtBuyInfo = null;
    target.mAlipayLayout = null;
    target.mWeixinLayout = null;
    target.mClCoupon = null;
    target.mLoadFailedView = null;
    target.mEmptyView = null;
    target.mAddressSelectorView = null;

    // Removing each listener drops the anonymous instances that capture the target, so clicks
    // after unbind no longer reach the activity.
    alipayLayoutView.setOnClickListener(null);
    alipayLayoutView = null;
    weixinLayoutView.setOnClickListener(null);
    weixinLayoutView = null;
    payView.setOnClickListener(null);
    payView = null;
    coinLayoutView.setOnClickListener(null);
    coinLayoutView = null;
  }
}
