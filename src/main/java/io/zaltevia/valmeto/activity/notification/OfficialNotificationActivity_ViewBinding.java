/*
 * Connects the activity's two annotated view fields to views found by id, and clears them again.
 * The one-argument constructor searches the window's decor view. findRequiredViewAsType gets the
 * field description to use in its error text.
 */
package io.zaltevia.valmeto.activity.notification;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;

public class OfficialNotificationActivity_ViewBinding implements Unbinder {
    private OfficialNotificationActivity target;

    @UiThread
    public OfficialNotificationActivity_ViewBinding(OfficialNotificationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OfficialNotificationActivity_ViewBinding(OfficialNotificationActivity target, View source) {
        this.target = target;

        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OfficialNotificationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a second unbind call throws instead of
        // running twice.
        this.target = null;

        target.mTitleView = null;
        target.mTvContent = null;
    }
}
