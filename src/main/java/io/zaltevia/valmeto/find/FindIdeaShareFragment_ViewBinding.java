/*
 * Connects FindIdeaShareFragment to its layout. The constructor finds each view by id in the
 * inflated source, casts it and assigns it to the fragment's public field. unbind nulls those same
 * fields so the fragment stops referencing its views after they are destroyed.
 */
package io.zaltevia.valmeto.find;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.popup.SharePanelView;

public class FindIdeaShareFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared at the start of unbind. A null value means the bindings
     * were already cleared.
     */
    private FindIdeaShareFragment target;

    @UiThread
    public FindIdeaShareFragment_ViewBinding(FindIdeaShareFragment target, View source) {
        this.target = target;

        // Each lookup is required. The quoted field name is used in the error raised when the id
        // is missing or the view has the wrong type, so the layout must contain all eleven ids.
        target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", AppCompatTextView.class);
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", AppCompatImageView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", AppCompatTextView.class);
        target.mIvBookCover = Utils.findRequiredViewAsType(source, R.id.iv_book_cover, "field 'mIvBookCover'", AppCompatImageView.class);
        target.mTvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'mTvBookName'", AppCompatTextView.class);
        target.mTvBookAuthor = Utils.findRequiredViewAsType(source, R.id.tv_book_author, "field 'mTvBookAuthor'", AppCompatTextView.class);
        target.mIvQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'mIvQrcode'", AppCompatImageView.class);
        target.mSharePanelView = Utils.findRequiredViewAsType(source, R.id.share_panel_view, "field 'mSharePanelView'", SharePanelView.class);
        target.mClBackground = Utils.findRequiredViewAsType(source, R.id.ll_background, "field 'mClBackground'", LinearLayoutCompat.class);
        target.mScrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollview'", NestedScrollView.class);
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FindIdeaShareFragment target = this.target;
        // A second call throws instead of silently doing nothing. The target is cleared before its
        // fields are nulled, so a repeated call fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvNickname = null;
        target.mIvAvatar = null;
        target.mTvContent = null;
        target.mIvBookCover = null;
        target.mTvBookName = null;
        target.mTvBookAuthor = null;
        target.mIvQrcode = null;
        target.mSharePanelView = null;
        target.mClBackground = null;
        target.mScrollview = null;
        target.mRootLayout = null;
    }
}
