/*
 * Looks up a DictionaryShareFragment's root layout and share panel by id in the given view and
 * stores them in the fragment's fields. unbind sets those fields back to null and drops the
 * target.
 */
package io.zaltevia.valmeto.find.dictionary;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.popup.SharePanelView;

public class DictionaryShareFragment_ViewBinding implements Unbinder {
    private DictionaryShareFragment target;

    @UiThread
    public DictionaryShareFragment_ViewBinding(DictionaryShareFragment target, View source) {
        this.target = target;

        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", ConstraintLayout.class);
        target.mSharePanelView = Utils.findRequiredViewAsType(source, R.id.share_panel_view, "field 'mSharePanelView'", SharePanelView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DictionaryShareFragment target = this.target;
        // Because target is cleared before the fields, a second unbind finds null and fails at
        // once instead of touching a fragment that was already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLayout = null;
        target.mSharePanelView = null;
    }
}
