/*
 * Binds the guide fragment's four view fields to views in its inflated layout, and clears them
 * again on unbind.
 */
package io.zaltevia.app.program.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.app.program.R;

public class ProgramDetailTopGuideCompFragment_ViewBinding implements Unbinder {
    private ProgramDetailTopGuideCompFragment target;

    @UiThread
    public ProgramDetailTopGuideCompFragment_ViewBinding(ProgramDetailTopGuideCompFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view has another type, so the
        // layout must contain all four views.
        target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", AppCompatImageView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", AppCompatTextView.class);
        target.mTvButton = Utils.findRequiredViewAsType(source, R.id.tv_button, "field 'mTvButton'", AppCompatTextView.class);
        target.mClGuide = Utils.findRequiredViewAsType(source, R.id.cl_guide, "field 'mClGuide'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProgramDetailTopGuideCompFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the view hierarchy.
        target.mIvBg = null;
        target.mTvContent = null;
        target.mTvButton = null;
        target.mClGuide = null;
    }
}
