/*
 * Binds the poster fragment's ten view fields to views in the inflated layout by id, and clears
 * them again. ButterKnife.bind creates this object and returns it as the Unbinder that the
 * fragment keeps and calls in onDestroyView. While it stays bound, the object holds the fragment
 * in target, and unbind drops that reference before nulling each field.
 */
package io.zaltevia.valmeto.club.giftcard.sendgift;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.edittext.LinedEditText;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.popup.SharePanelView;

public class SendGiftCardPosterFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. A null value marks the bindings as already
     * cleared.
     */
    private SendGiftCardPosterFragment target;

    /**
     * Each lookup is by id and expected type. The quoted text names the field when a view is
     * missing or has another type.
     */
    @UiThread
    public SendGiftCardPosterFragment_ViewBinding(SendGiftCardPosterFragment target, View source) {
        this.target = target;

        target.mIvGiftCard = Utils.findRequiredViewAsType(source, R.id.iv_gift_card, "field 'mIvGiftCard'", AppCompatImageView.class);
        target.mTvReceiveName = Utils.findRequiredViewAsType(source, R.id.et_receive_name, "field 'mTvReceiveName'", AppCompatTextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mTvContent'", LinedEditText.class);
        target.mTvSendName = Utils.findRequiredViewAsType(source, R.id.et_send_name, "field 'mTvSendName'", AppCompatTextView.class);
        target.mTvSendDate = Utils.findRequiredViewAsType(source, R.id.tv_send_date, "field 'mTvSendDate'", AppCompatTextView.class);
        target.mIvCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'mIvCode'", AppCompatImageView.class);
        target.mSharePanelView = Utils.findRequiredViewAsType(source, R.id.share_panel_view, "field 'mSharePanelView'", SharePanelView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
        target.mClRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mClRoot'", ConstraintLayout.class);
        target.mClContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'mClContent'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SendGiftCardPosterFragment target = this.target;
        // A second call throws instead of silently clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any later call is detected. After this, every
        // view field on the fragment is null.
        this.target = null;

        target.mIvGiftCard = null;
        target.mTvReceiveName = null;
        target.mTvContent = null;
        target.mTvSendName = null;
        target.mTvSendDate = null;
        target.mIvCode = null;
        target.mSharePanelView = null;
        target.mScrollView = null;
        target.mClRoot = null;
        target.mClContent = null;
    }
}
