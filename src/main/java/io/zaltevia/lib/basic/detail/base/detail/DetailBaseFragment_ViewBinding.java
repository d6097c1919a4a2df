/*
 * Binds the three container views of DetailBaseFragment from its layout and clears them again on
 * unbind.
 */
package io.zaltevia.lib.basic.detail.base.detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.fragment.app.FragmentContainerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.lib.basic.R;

public class DetailBaseFragment_ViewBinding implements Unbinder {
  private DetailBaseFragment target;

  @UiThread
  public DetailBaseFragment_ViewBinding(DetailBaseFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has another type, so the
    // layout must contain all three.
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", FrameLayout.class);
    target.mComponentsContainer = Utils.findRequiredViewAsType(source, R.id.components_container, "field 'mComponentsContainer'", RelativeLayout.class);
    target.mMaskContainer = Utils.findRequiredViewAsType(source, R.id.mask_container, "field 'mMaskContainer'", FragmentContainerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailBaseFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references means the fragment no longer holds its views after unbind.
    target.mRootLayout = null;
    target.mComponentsContainer = null;
    target.mMaskContainer = null;
  }
}
