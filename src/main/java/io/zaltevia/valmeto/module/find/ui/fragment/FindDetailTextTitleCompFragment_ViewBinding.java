/*
 * Looks up the title view of FindDetailTextTitleCompFragment by id when constructed and assigns it
 * to the fragment, and unbind sets that field back to null.
 */
package io.zaltevia.valmeto.module.find.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class FindDetailTextTitleCompFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private FindDetailTextTitleCompFragment target;

    @UiThread
    public FindDetailTextTitleCompFragment_ViewBinding(FindDetailTextTitleCompFragment target, View source) {
        this.target = target;

        // Throws if tv_title is missing or is not an AppCompatTextView, naming the field in the
        // message.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FindDetailTextTitleCompFragment target = this.target;
        // A second unbind throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
    }
}
