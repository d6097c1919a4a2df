/*
 * Links the tip view field of the top guide fragment to the view with id vst_simple_root, and
 * clears it on unbind. A second unbind throws IllegalStateException because the first call sets
 * target to null.
 */
package io.zaltevia.app.feifan.detail.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.app.feifan.R;
import io.zaltevia.app.feifan.vip.VipSimpleTipView;

public class FeifanDetailTopGuideFragment_ViewBinding implements Unbinder {
    private FeifanDetailTopGuideFragment target;

    @UiThread
    public FeifanDetailTopGuideFragment_ViewBinding(FeifanDetailTopGuideFragment target, View source) {
        this.target = target;

        target.mSipSimpleTipView = Utils.findRequiredViewAsType(source, R.id.vst_simple_root, "field 'mSipSimpleTipView'", VipSimpleTipView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FeifanDetailTopGuideFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, setTopGuideView returns early because it checks mSipSimpleTipView for null.
        target.mSipSimpleTipView = null;
    }
}
