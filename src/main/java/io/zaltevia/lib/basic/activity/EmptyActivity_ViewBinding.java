/*
 * Binds EmptyActivity's title bar field by looking the view up by id in the activity's window, and
 * clears that field again when unbind runs.
 */
package io.zaltevia.lib.basic.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.lib.basic.R;

public class EmptyActivity_ViewBinding implements Unbinder {
  private EmptyActivity target;

  @UiThread
  public EmptyActivity_ViewBinding(EmptyActivity target) {
    // The one-argument form searches the whole decor view, so it only finds the title view once
    // the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmptyActivity_ViewBinding(EmptyActivity target, View source) {
    this.target = target;

    // If no view with this id exists or it is not a TitleView, ButterKnife throws here instead of
    // leaving the field null.
    target.mTvTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTvTitleView'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmptyActivity target = this.target;
    // A second unbind call throws rather than being ignored, because the first call sets target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleView = null;
  }
}
