/*
 * Binds TrialCodeInstructionFragment to the view passed in: it stores the close icon and the
 * WebView in the fragment's fields and routes taps on both the close icon and the OK button to the
 * fragment's onclick. unbind() clears the fields and listeners, and a second call throws.
 */
package io.zaltevia.valmeto.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class TrialCodeInstructionFragment_ViewBinding implements Unbinder {
  private TrialCodeInstructionFragment target;

  private View viewClose;

  private View viewOk;

  @UiThread
  public TrialCodeInstructionFragment_ViewBinding(final TrialCodeInstructionFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onclick'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", AppCompatImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick();
      }
    });
    target.mWebInstruction = Utils.findRequiredViewAsType(source, R.id.web_instruction, "field 'mWebInstruction'", WebView.class);
    // The OK button has no field and is kept only in viewOk, so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onclick'");
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TrialCodeInstructionFragment target = this.target;
    // The fragment calls unbind once from onDestroyView, and any further call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mWebInstruction = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}
