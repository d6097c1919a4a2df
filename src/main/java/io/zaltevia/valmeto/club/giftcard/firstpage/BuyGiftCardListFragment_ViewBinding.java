/*
 * Connects the fragment's three bound fields to views found by id in the inflated layout. The
 * required-view lookups fail if a view is missing or has the wrong type. unbind sets the fields
 * back to null so the fragment's null checks skip them, and a second unbind throws because the
 * target has already been cleared.
 */
package io.zaltevia.valmeto.club.giftcard.firstpage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.LoadFailedView;

/**
 * 购买礼品卡页面整体列表的控件绑定
 **/

public class BuyGiftCardListFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; its null state marks that the bindings
     * have been cleared.
     */
    private BuyGiftCardListFragment target;

    @UiThread
    public BuyGiftCardListFragment_ViewBinding(BuyGiftCardListFragment target, View source) {
        this.target = target;
        target.mRvRecycler = Utils.findRequiredViewAsType(source, R.id.rv_recycler,
                "field 'mRvRecycler'", RecyclerView.class);
        target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame,
                "field 'mPtrFrame'", PtrClassicFrameLayout.class);
        target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view,
                "field 'mLoadFailedView'", LoadFailedView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BuyGiftCardListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before its fields, so a repeated unbind call is caught by the
        // check above.
        this.target = null;

        target.mRvRecycler = null;
        target.mPtrFrame = null;
        target.mLoadFailedView = null;
    }
}
