/*
 * Binds the activity's title bar and occupation list fields to views found under a root view, and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as that
 * root, and each lookup throws if the view is absent or of another type.
 */
package io.zaltevia.valmeto.club.personal;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;

@SuppressWarnings("all")
public class UserOccupationSettingActivity_ViewBinding implements Unbinder {
  private UserOccupationSettingActivity target;

  @UiThread
  public UserOccupationSettingActivity_ViewBinding(UserOccupationSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserOccupationSettingActivity_ViewBinding(UserOccupationSettingActivity target,
      View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
    target.mRlOccupation = Utils.findRequiredViewAsType(source, R.id.rlOccupation, "field 'mRlOccupation'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserOccupationSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind call throws instead of silently
    // running again.
    this.target = null;

    target.mTitleView = null;
    target.mRlOccupation = null;
  }
}
