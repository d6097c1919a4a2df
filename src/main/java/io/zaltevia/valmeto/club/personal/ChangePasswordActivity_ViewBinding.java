/*
 * Binds and releases ChangePasswordActivity's four view fields for ButterKnife. The constructors
 * look each id up under a root view and assign it to the target, and unbind clears them again.
 */
package io.zaltevia.valmeto.club.personal;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.editOldPassword = Utils.findRequiredViewAsType(source, R.id.edit_oldpassword, "field 'editOldPassword'", AppCompatEditText.class);
    target.editNewPassword = Utils.findRequiredViewAsType(source, R.id.edit_new_password, "field 'editNewPassword'", AppCompatEditText.class);
    target.editAuthPassword = Utils.findRequiredViewAsType(source, R.id.edit_auth_password, "field 'editAuthPassword'", AppCompatEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // A second unbind fails here because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.editOldPassword = null;
    target.editNewPassword = null;
    target.editAuthPassword = null;
  }
}
