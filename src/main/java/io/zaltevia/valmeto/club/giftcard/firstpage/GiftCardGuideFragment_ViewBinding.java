/*
 * Binds GiftCardGuideFragment's annotated fields and click methods to views in its inflated layout
 * and undoes that in unbind. The constructor looks up each required view by id, and ButterKnife's
 * Utils throws if a view is missing or has the wrong type. Clicks go through
 * DebouncingOnClickListener, which ignores rapid repeat taps. unbind clears the target first, so a
 * second call throws instead of running twice.
 */
package io.zaltevia.valmeto.club.giftcard.firstpage;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class GiftCardGuideFragment_ViewBinding implements Unbinder {
  private GiftCardGuideFragment target;

  /**
   * Kept only so unbind can detach the listener from this view.
   */
  private View viewCvCard;

  private View viewRootLayout;

  @UiThread
  public GiftCardGuideFragment_ViewBinding(final GiftCardGuideFragment target, View source) {
    this.target = target;

    View view;
    target.mWvWeb = Utils.findRequiredViewAsType(source, R.id.wv_web, "field 'mWvWeb'", WebView.class);
    target.mBtnBottom = Utils.findRequiredViewAsType(source, R.id.btn_bottom, "field 'mBtnBottom'", AppCompatTextView.class);
    // The description string only appears in the exception message when the view is missing.
    view = Utils.findRequiredView(source, R.id.cv_card, "method 'onClickCardBg'");
    viewCvCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCardBg();
      }
    });
    view = Utils.findRequiredView(source, R.id.root_layout, "method 'onClickCancel'");
    viewRootLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftCardGuideFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's fields so they do not point at views from a destroyed layout.
    target.mWvWeb = null;
    target.mBtnBottom = null;

    viewCvCard.setOnClickListener(null);
    viewCvCard = null;
    viewRootLayout.setOnClickListener(null);
    viewRootLayout = null;
  }
}
