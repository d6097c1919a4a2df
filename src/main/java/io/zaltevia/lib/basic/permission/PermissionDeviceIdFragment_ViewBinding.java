/*
 * Connects the tv_next view in the fragment's layout to its OnClickNext method through a
 * debouncing click listener; unbind removes that listener and drops both references.
 */
package io.zaltevia.lib.basic.permission;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.lib.basic.R;

public class PermissionDeviceIdFragment_ViewBinding implements Unbinder {
  private PermissionDeviceIdFragment target;

  private View tvNext;

  @UiThread
  public PermissionDeviceIdFragment_ViewBinding(final PermissionDeviceIdFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no tv_next; the string describes the binding in
    // that error.
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'OnClickNext'");
    tvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvNext.setOnClickListener(null);
    tvNext = null;
  }
}
