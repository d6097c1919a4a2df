/*
 * Binds and releases the fragment's ten view fields: the constructor looks up each id in the
 * inflated view and assigns it to the matching field, and unbind sets every one of them to null so
 * the fragment holds no views after its view is destroyed.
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

public class SmallTargetNewShareDialogFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by the first unbind; that null marks the binding as cleared.
     */
    private SmallTargetNewShareDialogFragment target;

    /**
     * Each lookup is required and typed: a missing id or a view of another class makes Utils
     * throw, naming the quoted field in the message.
     */
    @UiThread
    public SmallTargetNewShareDialogFragment_ViewBinding(SmallTargetNewShareDialogFragment target, View source) {
        this.target = target;

        target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", AppCompatImageView.class);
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

    @Override
    @CallSuper
    public void unbind() {
        SmallTargetNewShareDialogFragment target = this.target;
        // A second call to unbind throws instead of doing nothing, because the first call has
        // already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Clears every field after the reference is dropped, so no view from the destroyed
        // hierarchy can still be reached through the fragment.
        target.mIvBg = null;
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
