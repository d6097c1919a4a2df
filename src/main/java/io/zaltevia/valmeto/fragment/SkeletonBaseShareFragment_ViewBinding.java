/*
 * Binds the share fragment's two view fields from the inflated root and clears them on unbind.
 * Construction fails through findRequiredViewAsType when either id is missing or has the wrong
 * type.
 */
package io.zaltevia.valmeto.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.popup.SharePanelView;

public class SkeletonBaseShareFragment_ViewBinding implements Unbinder {
  private SkeletonBaseShareFragment target;

  @UiThread
  public SkeletonBaseShareFragment_ViewBinding(SkeletonBaseShareFragment target, View source) {
    this.target = target;

    target.mClshareContent = Utils.findRequiredViewAsType(source, R.id.share_content, "field 'mClshareContent'", ViewGroup.class);
    target.mSharePanelView = Utils.findRequiredViewAsType(source, R.id.share_panel_view, "field 'mSharePanelView'", SharePanelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkeletonBaseShareFragment target = this.target;
    // Each binding may be unbound only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClshareContent = null;
    target.mSharePanelView = null;
  }
}
