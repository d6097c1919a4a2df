/*
 * Binds SettingNetworkActivity's title view and sends clicks on the setting_network view to
 * onClickSetting. unbind clears the field and the listener, and fails if called again.
 */
package io.zaltevia.valmeto.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;

public class SettingNetworkActivity_ViewBinding implements Unbinder {
  private SettingNetworkActivity target;

  private View view2131430107;

  @UiThread
  public SettingNetworkActivity_ViewBinding(SettingNetworkActivity target) {
    // Uses the decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingNetworkActivity_ViewBinding(final SettingNetworkActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
    // The view is needed only for its click listener, so it is kept in a field and not assigned to
    // the activity.
    view = Utils.findRequiredView(source, R.id.setting_network, "method 'onClickSetting'");
    view2131430107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSetting();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingNetworkActivity target = this.target;
    // Catches a second unbind, since target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;

    // Removing the listener lets the view release the activity.
    view2131430107.setOnClickListener(null);
    view2131430107 = null;
  }
}
