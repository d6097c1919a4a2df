/*
 * Connects WebViewDialogFragment's annotated fields and click method to the views of an inflated
 * layout, and removes them again on unbind. The constructor looks up each view by ID and casts it
 * to the field's type, failing with a message that names the field when a view is missing or has
 * the wrong type. It then gives the OK button a debouncing listener that calls onClickOk. unbind
 * may run only once, and it clears the fragment's view fields and the button's listener.
 */
package io.zaltevia.valmeto.fragment;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class WebViewDialogFragment_ViewBinding implements Unbinder {
  private WebViewDialogFragment target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View view7f0b0257;

  @UiThread
  public WebViewDialogFragment_ViewBinding(final WebViewDialogFragment target, View source) {
    this.target = target;

    View view;
    target.popularizeInviteGuideClose = Utils.findRequiredViewAsType(source, R.id.popularize_invite_guide_close, "field 'popularizeInviteGuideClose'", AppCompatImageView.class);
    target.popularizeInviteGuideWebview = Utils.findRequiredViewAsType(source, R.id.popularize_invite_guide_webview, "field 'popularizeInviteGuideWebview'", WebView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onClickOk'");
    target.mBtnOk = Utils.castView(view, R.id.btn_ok, "field 'mBtnOk'", AppCompatButton.class);
    view7f0b0257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOk();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewDialogFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.popularizeInviteGuideClose = null;
    target.popularizeInviteGuideWebview = null;
    target.mTxtTitle = null;
    target.mBtnOk = null;

    view7f0b0257.setOnClickListener(null);
    view7f0b0257 = null;
  }
}
