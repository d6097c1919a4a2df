/*
 * Copies three image views from the activity's layout into WelcomeActivity's fields and clears
 * them again when unbound. The one-argument constructor searches the window's decor view, so the
 * content view must be set before it runs. Unbinding works once per binding.
 */
package io.zaltevia.valmeto.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    // Fails if the id is absent or the view is not an AppCompatImageView; the quoted text names
    // the field in that error.
    target.shoutOut = Utils.findRequiredViewAsType(source, R.id.shout_out,
        "field 'shoutOut'", AppCompatImageView.class);
    target.mImgChannel = Utils.findRequiredViewAsType(source, R.id.img_channel,
        "field 'mImgChannel'", AppCompatImageView.class);
    target.mImgZaltevia = Utils.findRequiredViewAsType(source, R.id.img_zaltevia,
        "field 'mImgZaltevia'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a second unbind throws instead of running again.
    this.target = null;

    target.shoutOut = null;
    target.mImgChannel = null;
    target.mImgZaltevia = null;
  }
}
