/*
 * Binds the launch guide page's image view into the fragment and clears it on unbind. The
 * constructor does a required typed lookup, and unbind() nulls the field once.
 */
package io.zaltevia.valmeto.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class LaunchGuideFragment_ViewBinding implements Unbinder {
  private LaunchGuideFragment target;

  @UiThread
  public LaunchGuideFragment_ViewBinding(LaunchGuideFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not an AppCompatImageView, so a layout
    // change fails at bind time.
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.fragment_launch_guide_iv_img, "field 'mIvImg'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LaunchGuideFragment target = this.target;
    // A second call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImg = null;
  }
}
