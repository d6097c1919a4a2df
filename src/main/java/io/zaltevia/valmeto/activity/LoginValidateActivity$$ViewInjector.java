/*
 * Binds the login-validation screen's views to the activity's fields and wires three click
 * handlers. inject looks up each view by resource id in the source and casts it into the matching
 * target field. For clickable views it attaches a debouncing listener that forwards the click to
 * an activity method. reset nulls the five field references so the activity no longer holds the
 * views.
 */
package io.zaltevia.valmeto.activity;

import android.view.View;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

public class LoginValidateActivity$$ViewInjector<T extends LoginValidateActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from the source; the quoted string only
        // names the field or method in that error.
        view = finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
        target.mTitleView = finder.castView(view, R.id.title_view, "field 'mTitleView'");
        view = finder.findRequiredView(source, R.id.phone_number, "field 'mPhoneNumber'");
        target.mPhoneNumber = finder.castView(view, R.id.phone_number, "field 'mPhoneNumber'");
        view = finder.findRequiredView(source, R.id.btn_verif_code, "field 'mBtnVerifCode' and method 'onVerifCodeClick'");
        target.mBtnVerifCode = finder.castView(view, R.id.btn_verif_code, "field 'mBtnVerifCode'");
        // The listener goes on the same view just found, so this button both fills mBtnVerifCode
        // and triggers onVerifCodeClick; the debouncing base drops clicks arriving in quick
        // succession.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onVerifCodeClick();
                    }
                });
        view = finder.findRequiredView(source, R.id.edit_verif_code, "field 'mEditVerifCode'");
        target.mEditVerifCode = finder.castView(view, R.id.edit_verif_code, "field 'mEditVerifCode'");
        view = finder.findRequiredView(source, R.id.txt_service_phone, "field 'mServicePhone' and method 'onCallServicePhone'");
        target.mServicePhone = finder.castView(view, R.id.txt_service_phone, "field 'mServicePhone'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onCallServicePhone();
                    }
                });
        // The login button is bound only for its click and never stored in a field, which is why
        // reset has no entry for it.
        view = finder.findRequiredView(source, R.id.btn_login, "method 'onLogin'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onLogin();
                    }
                });
    }

    /**
     * Only the field references are cleared; the click listeners set in inject stay attached to
     * their views.
     */
    @Override public void reset(T target) {
        target.mTitleView = null;
        target.mPhoneNumber = null;
        target.mBtnVerifCode = null;
        target.mEditVerifCode = null;
        target.mServicePhone = null;
    }
}
