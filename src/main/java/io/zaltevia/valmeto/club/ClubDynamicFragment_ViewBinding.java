/*
 * Fills ClubDynamicFragment's two RecyclerView fields from the inflated view and clears them again
 * on unbind. ButterKnife.bind creates this object in onCreateView and returns it as the Unbinder.
 * unbind drops the target reference, so a second call throws IllegalStateException.
 */
package io.zaltevia.valmeto.club;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class ClubDynamicFragment_ViewBinding implements Unbinder {
    private ClubDynamicFragment target;

    @UiThread
    public ClubDynamicFragment_ViewBinding(ClubDynamicFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
        // quoted text names the field in that error.
        target.mRvMyInteraction = Utils.findRequiredViewAsType(source, R.id.rv_my_interaction, "field 'mRvMyInteraction'", RecyclerView.class);
        target.mRvMyService = Utils.findRequiredViewAsType(source, R.id.rv_my_service, "field 'mRvMyService'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClubDynamicFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvMyInteraction = null;
        target.mRvMyService = null;
    }
}
