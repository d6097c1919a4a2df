/*
 * Binds the fragment's view fields and click handlers to the inflated layout, and undoes that
 * binding. The constructor looks up each required view by id, casts it to the field's type and
 * attaches listeners that call onClickBtn, onClickCardBg and onClickBg. The clicked views are kept
 * so unbind can detach their listeners. unbind clears the fragment's fields and may run only once,
 * since a second call throws.
 */
package io.zaltevia.valmeto.club.giftcard;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class PaySuccessGiftCardFragment_ViewBinding implements Unbinder {
  private PaySuccessGiftCardFragment target;

  /**
   * Each of these is kept only so that unbind can remove its click listener.
   */
  private View btnBottomView;

  private View cvCardView;

  private View rootLayoutView;

  @UiThread
  public PaySuccessGiftCardFragment_ViewBinding(final PaySuccessGiftCardFragment target, View source) {
    this.target = target;

    View view;
    target.mTvTxtDate = Utils.findRequiredViewAsType(source, R.id.tv_txt_date, "field 'mTvTxtDate'", AppCompatTextView.class);
    target.mTvTextCardCount = Utils.findRequiredViewAsType(source, R.id.tv_text_card_count, "field 'mTvTextCardCount'", AppCompatTextView.class);
    // The button is looked up once and used both for the field and for its click handler.
    view = Utils.findRequiredView(source, R.id.btn_bottom, "field 'mBtnBottom' and method 'onClickBtn'");
    target.mBtnBottom = Utils.castView(view, R.id.btn_bottom, "field 'mBtnBottom'", AppCompatTextView.class);
    btnBottomView = view;
    // The debouncing listener suppresses rapid repeat clicks before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn();
      }
    });
    target.mRvRecyler = Utils.findRequiredViewAsType(source, R.id.rv_recyler, "field 'mRvRecyler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cv_card, "method 'onClickCardBg'");
    cvCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCardBg();
      }
    });
    view = Utils.findRequiredView(source, R.id.root_layout, "method 'onClickBg'");
    rootLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBg();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaySuccessGiftCardFragment target = this.target;
    // target is nulled on the first call, so a repeat call is detected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after its view is destroyed.
    target.mTvTxtDate = null;
    target.mTvTextCardCount = null;
    target.mBtnBottom = null;
    target.mRvRecyler = null;

    btnBottomView.setOnClickListener(null);
    btnBottomView = null;
    cvCardView.setOnClickListener(null);
    cvCardView = null;
    rootLayoutView.setOnClickListener(null);
    rootLayoutView = null;
  }
}
