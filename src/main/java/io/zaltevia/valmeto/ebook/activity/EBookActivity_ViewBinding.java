/*
 * Binds the five view fields of an EBookActivity to views found by id under a source view, and
 * sets them back to null on unbind.
 */
package io.zaltevia.valmeto.ebook.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.app.ebook.view.EBookRecyclerView;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class EBookActivity_ViewBinding implements Unbinder {
    private EBookActivity target;

    @UiThread
    public EBookActivity_ViewBinding(EBookActivity target) {
        // With no source given, the window's decor view is used, so the whole activity layout is
        // searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EBookActivity_ViewBinding(EBookActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is absent or the view has
        // another type, so a layout change shows up at bind time.
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.activity_ebook_recycler, "field 'mRecycler'", EBookRecyclerView.class);
        target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.activity_ebook_ptr_frame, "field 'mPtrFrame'", PtrFrameLayout.class);
        target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.activity_ebook_load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
        target.mLlPreview = Utils.findRequiredViewAsType(source, R.id.item_ebook_preview_ll_preview, "field 'mLlPreview'", LinearLayoutCompat.class);
        target.mTvTitleView = Utils.findRequiredViewAsType(source, R.id.activity_ebook_tv_title_view, "field 'mTvTitleView'", TitleView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EBookActivity target = this.target;
        // The target is cleared before the fields, so a second unbind throws instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycler = null;
        target.mPtrFrame = null;
        target.mLoadFailedView = null;
        target.mLlPreview = null;
        target.mTvTitleView = null;
    }
}
