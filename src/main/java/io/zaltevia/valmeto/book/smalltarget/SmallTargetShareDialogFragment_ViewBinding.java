/*
 * Connects the share dialog's public view fields to the views in its layout, and disconnects them
 * again. The constructor looks up each id under the given root view. It throws if a view is
 * missing or has the wrong type, and otherwise assigns it to the fragment's matching field. unbind
 * sets every field back to null and can run only once per binding.
 */
package io.zaltevia.valmeto.book.smalltarget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.popup.SharePanelView;

public class SmallTargetShareDialogFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as already cleared.
     */
    private SmallTargetShareDialogFragment target;

    @UiThread
    public SmallTargetShareDialogFragment_ViewBinding(SmallTargetShareDialogFragment target, View source) {
        this.target = target;

        // The quoted field name is used only in the error message when the id is missing or the
        // view has the wrong type.
        target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", AppCompatImageView.class);
        target.mTvTargetTitle = Utils.findRequiredViewAsType(source, R.id.tv_target_title, "field 'mTvTargetTitle'", AppCompatTextView.class);
        target.mTvTargetContent = Utils.findRequiredViewAsType(source, R.id.tv_target_content, "field 'mTvTargetContent'", AppCompatTextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", AppCompatTextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", AppCompatTextView.class);
        target.mTvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'mTvRemind'", AppCompatTextView.class);
        target.mIvCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'mIvCode'", AppCompatImageView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
        target.mSharePanelView = Utils.findRequiredViewAsType(source, R.id.share_panel_view, "field 'mSharePanelView'", SharePanelView.class);
        target.mClContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'mClContent'", ConstraintLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SmallTargetShareDialogFragment target = this.target;
        // A second unbind call throws IllegalStateException instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so this binding no longer holds a reference to the fragment.
        this.target = null;

        // Setting these to null drops the fragment's references to the old view tree. After this,
        // callbacks must check for null, as getUserQRCodeSuccess does.
        target.mIvBg = null;
        target.mTvTargetTitle = null;
        target.mTvTargetContent = null;
        target.mRecyclerView = null;
        target.mTvName = null;
        target.mTvContent = null;
        target.mTvRemind = null;
        target.mIvCode = null;
        target.mScrollView = null;
        target.mSharePanelView = null;
        target.mClContent = null;
    }
}
