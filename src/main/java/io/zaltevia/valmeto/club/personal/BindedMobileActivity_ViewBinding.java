/*
 * Butter Knife binding for BindedMobileActivity. The constructor finds the three views by id, by
 * default in the window's decor view, and assigns them to the activity's public fields; unbind
 * clears them again.
 */
package io.zaltevia.valmeto.club.personal;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;

public class BindedMobileActivity_ViewBinding implements Unbinder {
  private BindedMobileActivity target;

  @UiThread
  public BindedMobileActivity_ViewBinding(BindedMobileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindedMobileActivity_ViewBinding(BindedMobileActivity target, View source) {
    this.target = target;

    target.tv_replace = Utils.findRequiredViewAsType(source, R.id.activity_binded_mobile_tv_replace, "field 'tv_replace'", AppCompatTextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.activity_binded_mobile_tv_mobile, "field 'tv_mobile'", AppCompatTextView.class);
    target.tv_title_view = Utils.findRequiredViewAsType(source, R.id.activity_binded_mobile_tv_title_view, "field 'tv_title_view'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindedMobileActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws IllegalStateException instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_replace = null;
    target.tv_mobile = null;
    target.tv_title_view = null;
  }
}
