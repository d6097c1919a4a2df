/*
 * Binds the delete dialog's cancel and confirm buttons to its onViewClicked handler, and removes
 * those bindings on unbind.
 */
package io.zaltevia.app.ebook.pop;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.ebook.app.R;

public class EBookShelfDeletePromptDialog_ViewBinding implements Unbinder {
  private EBookShelfDeletePromptDialog target;

  private View btnCancelView;
  private View btnConfirmView;

  @UiThread
  public EBookShelfDeletePromptDialog_ViewBinding(final EBookShelfDeletePromptDialog target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the string names the method
    // that needed the view.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    btnCancelView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it after the
    // previous one, so one quick double tap yields one callback.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws. Clearing target first marks the binding as spent before the
    // listeners are removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
