/*
 * Looks up the popup's two text views by id in the inflated layout and assigns them to the popup's
 * fields. unbind clears both fields and drops the reference to the popup.
 */
package io.zaltevia.valmeto.book.tag;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class SkipTagPopupWindow_ViewBinding implements Unbinder {
    private SkipTagPopupWindow target;

    @UiThread
    public SkipTagPopupWindow_ViewBinding(SkipTagPopupWindow target, View source) {
        this.target = target;

        // Throws if the id is missing from the layout or the view is not an AppCompatTextView.
        target.mTvNoCare = Utils.findRequiredViewAsType(source, R.id.popup_window_skip_tag_tv_no_care, "field 'mTvNoCare'", AppCompatTextView.class);
        target.mTvHelpCreate = Utils.findRequiredViewAsType(source, R.id.popup_window_skip_tag_tv_help_create, "field 'mTvHelpCreate'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SkipTagPopupWindow target = this.target;
        // A second unbind on the same binding throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvNoCare = null;
        target.mTvHelpCreate = null;
    }
}
