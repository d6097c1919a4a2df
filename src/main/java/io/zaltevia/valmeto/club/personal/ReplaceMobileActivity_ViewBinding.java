/*
 * Binds the six annotated views of ReplaceMobileActivity and releases them. The one-argument
 * constructor searches the activity's decor view; the two-argument one searches any given root and
 * stores each view into the matching public field, which is why those fields cannot be private.
 * unbind nulls the fields again so the activity drops its view references, and it can run only
 * once per instance.
 */
package io.zaltevia.valmeto.club.personal;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.DialogButton;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.baselibrary.view.edittext.SeparatorPhoneEditView;
import io.zaltevia.valmeto.R;

public class ReplaceMobileActivity_ViewBinding implements Unbinder {
    private ReplaceMobileActivity target;


    @UiThread
    public ReplaceMobileActivity_ViewBinding(ReplaceMobileActivity target) {
        // The decor view is the window's root, so every view in the content layout can be found
        // from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReplaceMobileActivity_ViewBinding(ReplaceMobileActivity target, View source) {
        this.target = target;


        // Each lookup throws if the id is absent or the view has another type; the quoted field
        // name goes into that error message.
        target.db_get_code = Utils.findRequiredViewAsType(source, R.id.activity_replace_mobile_db_get_code, "field 'db_get_code'", DialogButton.class);
        target.tv_error_hint = Utils.findRequiredViewAsType(source, R.id.activity_replace_mobile_tv_error_hint, "field 'tv_error_hint'", AppCompatTextView.class);
        target.spev_mobile = Utils.findRequiredViewAsType(source, R.id.activity_replace_mobile_spev_mobile, "field 'spev_mobile'", SeparatorPhoneEditView.class);
        target.iv_clean = Utils.findRequiredViewAsType(source, R.id.activity_replace_mobile_iv_clean, "field 'iv_clean'", AppCompatImageView.class);
        target.tv_region = Utils.findRequiredViewAsType(source, R.id.activity_replace_mobile_tv_region, "field 'tv_region'", AppCompatTextView.class);
        target.tv_title_view = Utils.findRequiredViewAsType(source, R.id.activity_replace_mobile_tv_title_view, "field 'tv_title_view'", TitleView.class);

    }

    @CallSuper
    @Override
    public void unbind() {
        ReplaceMobileActivity target = this.target;
        // A second unbind fails here rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so this object no longer holds
        // the activity.
        this.target = null;


        target.db_get_code = null;
        target.tv_error_hint = null;
        target.spev_mobile = null;
        target.iv_clean = null;
        target.tv_region = null;
        target.tv_title_view = null;

    }

}
