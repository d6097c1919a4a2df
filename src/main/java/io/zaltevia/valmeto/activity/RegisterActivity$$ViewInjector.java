/*
 * Binds the registration screen's views to RegisterActivity fields and wires their clicks to its
 * handlers. inject looks up each required view by id under the source, casts it to the field's
 * type and assigns it to the target, then attaches debounced click listeners that call back into
 * the activity. reset nulls the same eight fields. The activity must call inject after its content
 * view is set, because every lookup is required and fails when an id is absent from the layout.
 */
package io.zaltevia.valmeto.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.view.TitleView;

public class RegisterActivity$$ViewInjector<T extends RegisterActivity> implements ButterKnife.Injector<T>{
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.text_region, "field 'regionText'");
    target.regionText = finder.castView(view, R.id.text_region, "field 'regionText'");
    view = finder.findRequiredView(source, R.id.mobile_number, "field 'mobileNumber'");
    target.mobileNumber = finder.castView(view, R.id.mobile_number, "field 'mobileNumber'");
    view = finder.findRequiredView(source, R.id.edit_name, "field 'editName'");
    target.editName = finder.castView(view, R.id.edit_name, "field 'editName'");
    view = finder.findRequiredView(source, R.id.edit_password, "field 'editPassword'");
    target.editPassword = finder.castView(view, R.id.edit_password, "field 'editPassword'");
    view = finder.findRequiredView(source, R.id.edit_verif_code, "field 'editVerifCode'");
    target.editVerifCode = finder.castView(view, R.id.edit_verif_code, "field 'editVerifCode'");
    // One view serves both as a field and as a click target, so the description names both, and
    // the same view reference gets the listener after the cast.
    view = finder.findRequiredView(source, R.id.btn_verif_code, "field 'sendVerifCode' and method 'getVerificationCode'");
    target.sendVerifCode = finder.castView(view, R.id.btn_verif_code, "field 'sendVerifCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getVerificationCode();
      }
    });
    // Assigned without a cast because the field is declared as a plain View.
    view = finder.findRequiredView(source, R.id.layout_new_user_info, "field 'newUserInfoLayout'");
    target.newUserInfoLayout = view;
    // The region row and its button both route to onClickChooseRegion, so tapping either opens the
    // same picker.
    view = finder.findRequiredView(source, R.id.layout_choose_region, "method 'onClickChooseRegion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickChooseRegion();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_choose_region, "method 'onClickChooseRegion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickChooseRegion();
      }
    });
    view = finder.findRequiredView(source, R.id.eula_txt, "method 'onClickEula'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickEula();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_register, "method 'onClickRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickRegister();
      }
    });
    // The whole verification-code row also calls getVerificationCode, the same handler as the
    // button bound above.
    view = finder.findRequiredView(source, R.id.layout_verif_code, "method 'getVerificationCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getVerificationCode();
      }
    });
  }

  /**
   * Clears only the field references; the listeners set in inject stay on the views.
   */
  @Override public void reset(T target) {
    target.titleView = null;
    target.regionText = null;
    target.mobileNumber = null;
    target.editName = null;
    target.editPassword = null;
    target.editVerifCode = null;
    target.sendVerifCode = null;
    target.newUserInfoLayout = null;
  }
}
