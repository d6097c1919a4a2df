/*
 * Connects the view fields of a SharePictureWithQRFragment to the views of its inflated layout,
 * and later releases them. The constructor looks up each view in source by id and casts it to the
 * field's type. unbind nulls the same eight fields and can run only once.
 */
package io.zaltevia.valmeto.viewpicture;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.popup.SharePanelView;

import uk.co.senab.photoview.PhotoView;

public class SharePictureWithQRFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled. unbind sets this to null, and that is how a second
     * unbind call is detected.
     */
    private SharePictureWithQRFragment target;

    @UiThread
    public SharePictureWithQRFragment_ViewBinding(SharePictureWithQRFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if source has no view with this id or the view has a
        // different type; the quoted text names the field in that error.
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", AppCompatTextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", AppCompatTextView.class);
        target.mTvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'mTvRemind'", AppCompatTextView.class);
        target.mIvCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'mIvCode'", AppCompatImageView.class);
        target.mRlCode = Utils.findRequiredViewAsType(source, R.id.rl_code, "field 'mRlCode'", RelativeLayout.class);
        target.mClWebShareImg = Utils.findRequiredViewAsType(source, R.id.cl_web_share_img, "field 'mClWebShareImg'", ConstraintLayout.class);
        target.mPvImg = Utils.findRequiredViewAsType(source, R.id.pv_img, "field 'mPvImg'", PhotoView.class);
        target.mSharePanelView = Utils.findRequiredViewAsType(source, R.id.share_panel_view, "field 'mSharePanelView'", SharePanelView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SharePictureWithQRFragment target = this.target;
        // A repeated unbind fails loudly instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these references lets the destroyed views be collected while the fragment
        // object itself may still be alive.
        target.mTvName = null;
        target.mTvContent = null;
        target.mTvRemind = null;
        target.mIvCode = null;
        target.mRlCode = null;
        target.mClWebShareImg = null;
        target.mPvImg = null;
        target.mSharePanelView = null;
    }
}
