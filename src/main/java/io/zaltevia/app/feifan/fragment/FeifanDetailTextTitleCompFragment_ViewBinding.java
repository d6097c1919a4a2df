/*
 * Binds the title fragment's one @BindView field to the tv_title view and clears it again. Binding
 * fails at once if that view is missing or is not an AppCompatTextView.
 */
package io.zaltevia.app.feifan.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.app.feifan.R;

public class FeifanDetailTextTitleCompFragment_ViewBinding implements Unbinder {

    private io.zaltevia.app.feifan.fragment.FeifanDetailTextTitleCompFragment target;

    @UiThread
    public FeifanDetailTextTitleCompFragment_ViewBinding(io.zaltevia.app.feifan.fragment.FeifanDetailTextTitleCompFragment target, View source) {
        this.target = target;
        // The field's type is the cast target, so a tv_title of another view class throws at bind
        // time.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'",
                AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        io.zaltevia.app.feifan.fragment.FeifanDetailTextTitleCompFragment target = this.target;
        // A null target means unbind already ran, so a repeated call throws at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTvTitle = null;
    }
}
