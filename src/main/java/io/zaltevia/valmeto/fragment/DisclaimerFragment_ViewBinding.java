/*
 * Connects two views of the disclaimer layout to the fragment's onViewClicked handler, and
 * disconnects them on unbind. Both views get the same handler, so the fragment tells them apart by
 * the view it receives. The views are kept in fields only so unbind() can remove their listeners.
 */
package io.zaltevia.valmeto.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class DisclaimerFragment_ViewBinding implements Unbinder {
  private DisclaimerFragment target;

  /**
   * Held so unbind() can remove the click listener it set; the fragment itself has no field for
   * this view.
   */
  private View tvSureView;

  private View llDisclaimerView;

  @UiThread
  public DisclaimerFragment_ViewBinding(final DisclaimerFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    tvSureView = view;
    // Butter Knife's debouncing listener drops a repeated click that arrives before the previous
    // one has been handled, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The same handler is bound here, so the fragment must check the clicked view's id to decide
    // what to do.
    view = Utils.findRequiredView(source, R.id.LL_disclaimer, "method 'onViewClicked'");
    llDisclaimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the fragment once it is unbound.
    tvSureView.setOnClickListener(null);
    tvSureView = null;
    llDisclaimerView.setOnClickListener(null);
    llDisclaimerView = null;
  }
}
