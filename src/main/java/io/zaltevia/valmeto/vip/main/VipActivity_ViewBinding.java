/*
 * Binds VipActivity.mTvTitleView by looking up the title view id, and clears it again on unbind.
 * The one-argument constructor searches from the window's decor view. unbind may run only once; a
 * second call throws IllegalStateException.
 */
package io.zaltevia.valmeto.vip.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;

public class VipActivity_ViewBinding implements Unbinder {
    private VipActivity target;

    @UiThread
    public VipActivity_ViewBinding(VipActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VipActivity_ViewBinding(VipActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not a TitleView, so a
        // layout mismatch fails at bind time.
        target.mTvTitleView = Utils.findRequiredViewAsType(source, R.id.activity_vip_tv_title_view, "field 'mTvTitleView'", TitleView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VipActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitleView = null;
    }
}
