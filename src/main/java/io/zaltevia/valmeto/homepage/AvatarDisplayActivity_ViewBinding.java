/*
 * Looks up the avatar image, change button and root layout by id and assigns them into
 * AvatarDisplayActivity's fields, then clears those fields on unbind. Each lookup throws if its id
 * is missing from the layout or has the wrong type.
 */
package io.zaltevia.valmeto.homepage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class AvatarDisplayActivity_ViewBinding implements Unbinder {
  private AvatarDisplayActivity target;

  @UiThread
  public AvatarDisplayActivity_ViewBinding(AvatarDisplayActivity target) {
    // With only the activity given, the window's decor view is the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AvatarDisplayActivity_ViewBinding(AvatarDisplayActivity target, View source) {
    this.target = target;

    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", AppCompatImageView.class);
    target.mFuncChangeAvatar = Utils.findRequiredViewAsType(source, R.id.func_change_avatar, "field 'mFuncChangeAvatar'", AppCompatTextView.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AvatarDisplayActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mFuncChangeAvatar = null;
    target.mRootLayout = null;
  }
}
