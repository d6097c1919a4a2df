/*
 * Assigns base_root_layout to the target and clears it on unbind, throwing if unbound twice. The
 * @CallSuper mark obliges subclass bindings to call this unbind, as the operate binding does after
 * clearing its own fields.
 */
package io.zaltevia.lib.basic.detail.base.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.lib.basic.R;

public class DetailModuleBaseFragment_ViewBinding implements Unbinder {
  private DetailModuleBaseFragment target;

  @UiThread
  public DetailModuleBaseFragment_ViewBinding(DetailModuleBaseFragment target, View source) {
    this.target = target;

    target.mBaseRootLayout = Utils.findRequiredViewAsType(source, R.id.base_root_layout, "field 'mBaseRootLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailModuleBaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBaseRootLayout = null;
  }
}
