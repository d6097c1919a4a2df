/*
 * Binds the four views that ChangePasswordActivity marks with @InjectView: each one is looked up
 * by its resource id in the given source and cast to the field's type. findRequiredView fails with
 * the quoted field description when a layout lacks an id. reset sets the same four fields back to
 * null, so the activity no longer refers to the views.
 */
package io.zaltevia.valmeto.activity;

import android.view.View;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

public class ChangePasswordActivity$$ViewInjector<T extends ChangePasswordActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.titleView = finder.castView((View) finder.findRequiredView(source, R.id.title_view, "field 'titleView'"), R.id.title_view, "field 'titleView'");
    target.editOldPassword = finder.castView((View) finder.findRequiredView(source, R.id.edit_oldpassword, "field 'editOldPassword'"), R.id.edit_oldpassword, "field 'editOldPassword'");
    target.editNewPassword = finder.castView((View) finder.findRequiredView(source, R.id.edit_new_password, "field 'editNewPassword'"), R.id.edit_new_password, "field 'editNewPassword'");
    target.editAuthPassword = finder.castView((View) finder.findRequiredView(source, R.id.edit_auth_password, "field 'editAuthPassword'"), R.id.edit_auth_password, "field 'editAuthPassword'");
  }

  @Override public void reset(T target) {
    target.titleView = null;
    target.editOldPassword = null;
    target.editNewPassword = null;
    target.editAuthPassword = null;
  }
}
