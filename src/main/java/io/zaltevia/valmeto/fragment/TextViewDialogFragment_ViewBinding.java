/*
 * Links TextViewDialogFragment's four annotated fields to views in its layout and routes clicks on
 * the confirm button to onClickOk. unbind clears them and may run only once.
 */
package io.zaltevia.valmeto.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class TextViewDialogFragment_ViewBinding implements Unbinder {
  private TextViewDialogFragment target;

  /**
   * Kept so unbind can detach the confirm button's listener.
   */
  private View view2131427927;

  @UiThread
  public TextViewDialogFragment_ViewBinding(final TextViewDialogFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type.
    target.popularizeInviteGuideClose = Utils.findRequiredViewAsType(source, R.id.popularize_invite_guide_close, "field 'popularizeInviteGuideClose'", AppCompatImageView.class);
    target.mTxtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'mTxtContent'", AppCompatTextView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", AppCompatTextView.class);
    view2131427927 = Utils.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onClickOk'");
    target.mBtnOk = Utils.castView(view2131427927, R.id.btn_ok, "field 'mBtnOk'", AppCompatButton.class);
    // Debounced, so rapid repeated taps produce a single onClickOk call.
    view2131427927.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOk();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    TextViewDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.popularizeInviteGuideClose = null;
    target.mTxtContent = null;
    target.mTxtTitle = null;
    target.mBtnOk = null;

    // Only the confirm button's listener is cleared here; the close icon's listener was set by the
    // fragment itself and is left in place.
    view2131427927.setOnClickListener(null);
    view2131427927 = null;
  }
}
