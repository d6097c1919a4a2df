/*
 * Binds the forgot-password screen's views to fields of ForgetPasswordActivity and routes clicks
 * to its handlers. inject looks up each required view by id in the source through the Finder and
 * casts it into the matching target field. Clickable views also get a DebouncingOnClickListener
 * that calls a method on the target. Two ids lead to onClickRequestVerificationCode and two lead
 * to onClickChooseRegion, so the button and its surrounding layout act alike. reset clears the
 * seven view fields that inject filled.
 */
package io.zaltevia.valmeto.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.zaltevia.valmeto.R;

public class ForgetPasswordActivity$$ViewInjector<T extends io.zaltevia.valmeto.activity.ForgetPasswordActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws if an id is absent from the layout, and the quoted description names
   * the field or method in that error, so every id here must exist in activity_forget_password.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.text_region, "field 'regionText'");
    target.regionText = finder.castView(view, R.id.text_region, "field 'regionText'");
    view = finder.findRequiredView(source, R.id.edit_number, "field 'editNumber'");
    target.editNumber = finder.castView(view, R.id.edit_number, "field 'editNumber'");
    view = finder.findRequiredView(source, R.id.edit_verif_code, "field 'editVerifCode'");
    target.editVerifCode = finder.castView(view, R.id.edit_verif_code, "field 'editVerifCode'");
    // btn_verif_code both fills sendVerifCode and receives a click listener, so the description
    // names both uses.
    view = finder.findRequiredView(source, R.id.btn_verif_code, "field 'sendVerifCode' and method 'onClickRequestVerificationCode'");
    target.sendVerifCode = finder.castView(view, R.id.btn_verif_code, "field 'sendVerifCode'");
    // The debouncing listener drops extra clicks that arrive in quick succession, so a rapid
    // double tap does not send two verification-code requests.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClickRequestVerificationCode();
        }
      });
    view = finder.findRequiredView(source, R.id.edit_new_password, "field 'editNewPassword'");
    target.editNewPassword = finder.castView(view, R.id.edit_new_password, "field 'editNewPassword'");
    view = finder.findRequiredView(source, R.id.edit_auth_password, "field 'editAuthPassword'");
    target.editAuthPassword = finder.castView(view, R.id.edit_auth_password, "field 'editAuthPassword'");
    // This layout only receives a click listener and has no field, so no castView is needed.
    view = finder.findRequiredView(source, R.id.layout_choose_region, "method 'onClickChooseRegion'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClickChooseRegion();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_choose_region, "method 'onClickChooseRegion'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClickChooseRegion();
        }
      });
    view = finder.findRequiredView(source, R.id.layout_verif_code, "method 'onClickRequestVerificationCode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClickRequestVerificationCode();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_recoverpassword, "method 'onClickRecoverPassword'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClickRecoverPassword();
        }
      });
  }

  /**
   * Only the view fields are nulled; the listeners set in inject stay on the views themselves.
   */
  @Override public void reset(T target) {
    target.titleView = null;
    target.regionText = null;
    target.editNumber = null;
    target.editVerifCode = null;
    target.sendVerifCode = null;
    target.editNewPassword = null;
    target.editAuthPassword = null;
  }
}
