/*
 * Binds a gift card order fragment's view fields and click handlers from its inflated layout, then
 * releases them on unbind. The constructor looks up each required view by resource id and casts it
 * to the field's type. For the four clickable views it also keeps the view and attaches a
 * debouncing listener that forwards to the fragment's handler. unbind may run only once after
 * construction, because a second call finds target null and throws.
 */
package io.zaltevia.valmeto.club.giftcard.buygift;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;

public class BuyGiftCardOrderFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private BuyGiftCardOrderFragment target;

  /**
   * Kept only so unbind can detach this view's click listener; the next three fields serve the
   * same purpose for their views.
   */
  private View txtPayView;

  private View coinLayoutView;

  private View alipayLayoutView;

  private View weixinLayoutView;

  @UiThread
  public BuyGiftCardOrderFragment_ViewBinding(final BuyGiftCardOrderFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted string names the field in that error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitle'", TitleView.class);
    target.mLinCardInfo = Utils.findRequiredViewAsType(source, R.id.lin_card_info, "field 'mLinCardInfo'", LinearLayoutCompat.class);
    target.mTxtAllPrice = Utils.findRequiredViewAsType(source, R.id.txt_all_price, "field 'mTxtAllPrice'", AppCompatTextView.class);
    target.mTxtAllCoin = Utils.findRequiredViewAsType(source, R.id.balance, "field 'mTxtAllCoin'", AppCompatTextView.class);
    target.mTxtPayAll = Utils.findRequiredViewAsType(source, R.id.txt_pay_all, "field 'mTxtPayAll'", AppCompatTextView.class);
    // A clickable view is fetched as a plain View first, so one reference can be cast into the
    // field and also stored for listener removal.
    view = Utils.findRequiredView(source, R.id.txt_pay, "field 'mTxtPay' and method 'onClickPay'");
    target.mTxtPay = Utils.castView(view, R.id.txt_pay, "field 'mTxtPay'", AppCompatTextView.class);
    txtPayView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before it re-enables itself, so
    // a rapid double tap does not call onClickPay twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPay();
      }
    });
    target.mLinNoPay = Utils.findRequiredViewAsType(source, R.id.lin_no_pay, "field 'mLinNoPay'", LinearLayoutCompat.class);
    target.mTxtNoPayAll = Utils.findRequiredViewAsType(source, R.id.txt_no_pay_all, "field 'mTxtNoPayAll'", AppCompatTextView.class);
    target.mTxtNeedPay = Utils.findRequiredViewAsType(source, R.id.txt_need_pay, "field 'mTxtNeedPay'", AppCompatTextView.class);
    target.mAlipayCheckBox = Utils.findRequiredViewAsType(source, R.id.check_alipay, "field 'mAlipayCheckBox'", AppCompatCheckBox.class);
    target.mWeixinCheckBox = Utils.findRequiredViewAsType(source, R.id.check_weixin, "field 'mWeixinCheckBox'", AppCompatCheckBox.class);
    target.mCoinCheckBox = Utils.findRequiredViewAsType(source, R.id.check_coin, "field 'mCoinCheckBox'", AppCompatCheckBox.class);
    // The whole coin row is clickable and calls onClickCoin, while its checkbox is bound
    // separately above.
    view = Utils.findRequiredView(source, R.id.coin_layout, "field 'mCoinLayout' and method 'onClickCoin'");
    target.mCoinLayout = Utils.castView(view, R.id.coin_layout, "field 'mCoinLayout'", RelativeLayout.class);
    coinLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCoin();
      }
    });
    view = Utils.findRequiredView(source, R.id.alipay_layout, "field 'mAlipayLayout' and method 'onClickAlipay'");
    target.mAlipayLayout = Utils.castView(view, R.id.alipay_layout, "field 'mAlipayLayout'", RelativeLayout.class);
    alipayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAlipay();
      }
    });
    view = Utils.findRequiredView(source, R.id.weixin_layout, "field 'mWeixinLayout' and method 'onClickWeixin'");
    target.mWeixinLayout = Utils.castView(view, R.id.weixin_layout, "field 'mWeixinLayout'", RelativeLayout.class);
    weixinLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickWeixin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyGiftCardOrderFragment target = this.target;
    // Guards against a second unbind, when the references below would already be gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views of a destroyed layout.
    target.mTitle = null;
    target.mLinCardInfo = null;
    target.mTxtAllPrice = null;
    target.mTxtAllCoin = null;
    target.mTxtPayAll = null;
    target.mTxtPay = null;
    target.mLinNoPay = null;
    target.mTxtNoPayAll = null;
    target.mTxtNeedPay = null;
    target.mAlipayCheckBox = null;
    target.mWeixinCheckBox = null;
    target.mCoinCheckBox = null;
    target.mCoinLayout = null;
    target.mAlipayLayout = null;
    target.mWeixinLayout = null;

    // Each anonymous listener captures the fragment, so listeners are removed as well as the
    // stored views being dropped.
    txtPayView.setOnClickListener(null);
    txtPayView = null;
    coinLayoutView.setOnClickListener(null);
    coinLayoutView = null;
    alipayLayoutView.setOnClickListener(null);
    alipayLayoutView = null;
    weixinLayoutView.setOnClickListener(null);
    weixinLayoutView = null;
  }
}
