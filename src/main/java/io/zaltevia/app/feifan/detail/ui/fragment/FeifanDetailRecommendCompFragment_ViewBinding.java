/*
 * Connects the rv_recommend view to FeifanDetailRecommendCompFragment through ButterKnife's
 * Unbinder contract: the constructor fills the field and unbind clears it.
 */
package io.zaltevia.app.feifan.detail.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.app.feifan.R;

public class FeifanDetailRecommendCompFragment_ViewBinding implements Unbinder {
    private FeifanDetailRecommendCompFragment target;

    @UiThread
    public FeifanDetailRecommendCompFragment_ViewBinding(FeifanDetailRecommendCompFragment target, View source) {
        this.target = target;

        // A missing view, or one that is not a RecyclerView, throws with the field name in the
        // message.
        target.mRvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'mRvRecommend'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeifanDetailRecommendCompFragment target = this.target;
        // A second unbind throws, because target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvRecommend = null;
    }
}
