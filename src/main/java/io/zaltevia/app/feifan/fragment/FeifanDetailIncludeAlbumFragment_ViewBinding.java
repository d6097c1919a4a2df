/*
 * Connects the album fragment's two @BindView fields to views in the inflated layout and clears
 * them again. The constructor looks up each view by id and casts it to the field's type. unbind
 * nulls both fields and the stored target, so a second unbind throws.
 */
package io.zaltevia.app.feifan.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.app.feifan.R;

public class FeifanDetailIncludeAlbumFragment_ViewBinding implements Unbinder {

    private io.zaltevia.app.feifan.fragment.FeifanDetailIncludeAlbumFragment target;

    @UiThread
    public FeifanDetailIncludeAlbumFragment_ViewBinding(io.zaltevia.app.feifan.fragment.FeifanDetailIncludeAlbumFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has a different type, so
        // a layout change shows up at bind time.
        target.mRvRecycler = Utils.findRequiredViewAsType(source, R.id.rv_recycler, "field 'mRvRecycler'",
                RecyclerView.class);
        target.mClLayout = Utils.findRequiredViewAsType(source, R.id.cl_layout, "field 'mClLayout'",
                ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        io.zaltevia.app.feifan.fragment.FeifanDetailIncludeAlbumFragment target = this.target;
        // The target is cleared before the fields, so a repeated unbind fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRvRecycler = null;
        target.mClLayout = null;
    }
}
