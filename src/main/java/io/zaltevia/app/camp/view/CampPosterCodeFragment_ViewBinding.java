/*
 * Connects the poster fragment's view fields to the views of an inflated layout and later clears
 * them. The constructor looks each view up by id with its expected type and assigns it to the
 * target. `unbind` nulls the same seven fields and may run once per binding.
 */
package io.zaltevia.app.camp.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.app.camp.R;
import io.zaltevia.lib.basic.widget.HorizontalSharePanelView;

public class CampPosterCodeFragment_ViewBinding implements Unbinder {
    /**
     * Null after `unbind`, which is how a repeated `unbind` is detected.
     */
    private CampPosterCodeFragment target;

    @UiThread
    public CampPosterCodeFragment_ViewBinding(CampPosterCodeFragment target, View source) {
        this.target = target;

        // The quoted field description is used in the error raised when a view with that id is
        // missing or of another type.
        target.mSharePanelView = Utils.findRequiredViewAsType(source, R.id.fragment_poster_code_share_panel_view, "field 'mSharePanelView'", HorizontalSharePanelView.class);
        target.mItemBookPosterIvImg = Utils.findRequiredViewAsType(source, R.id.item_book_poster_iv_img, "field 'mItemBookPosterIvImg'", AppCompatImageView.class);
        target.mItemBookPosterTvName = Utils.findRequiredViewAsType(source, R.id.item_book_poster_tv_name, "field 'mItemBookPosterTvName'", AppCompatTextView.class);
        target.mItemBookPosterTvRemind = Utils.findRequiredViewAsType(source, R.id.item_book_poster_tv_remind, "field 'mItemBookPosterTvRemind'", AppCompatTextView.class);
        target.mItemBookPosterTvContent = Utils.findRequiredViewAsType(source, R.id.item_book_poster_tv_content, "field 'mItemBookPosterTvContent'", AppCompatTextView.class);
        target.mItemBookPosterIvCode = Utils.findRequiredViewAsType(source, R.id.item_book_poster_iv_code, "field 'mItemBookPosterIvCode'", AppCompatImageView.class);
        target.mItemBookPosterClPoster = Utils.findRequiredViewAsType(source, R.id.item_book_poster_cl_poster, "field 'mItemBookPosterClPoster'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CampPosterCodeFragment target = this.target;
        // A second `unbind` on the same binding throws instead of silently clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the guard holds even if a later step fails.
        this.target = null;

        target.mSharePanelView = null;
        target.mItemBookPosterIvImg = null;
        target.mItemBookPosterTvName = null;
        target.mItemBookPosterTvRemind = null;
        target.mItemBookPosterTvContent = null;
        target.mItemBookPosterIvCode = null;
        target.mItemBookPosterClPoster = null;
    }
}
