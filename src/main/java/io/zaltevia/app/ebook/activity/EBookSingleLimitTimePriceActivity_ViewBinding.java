/*
 * Fills and clears the four bound view fields of EBookSingleLimitTimePriceActivity for
 * ButterKnife. The constructor finds each view by id in the given source view, or in the window's
 * decor view when only the activity is given, and assigns it to the matching field. unbind nulls
 * those same fields once.
 */
package io.zaltevia.app.ebook.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.ebook.app.R;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class EBookSingleLimitTimePriceActivity_ViewBinding implements Unbinder {
    private EBookSingleLimitTimePriceActivity target;

    @UiThread
    public EBookSingleLimitTimePriceActivity_ViewBinding(EBookSingleLimitTimePriceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EBookSingleLimitTimePriceActivity_ViewBinding(EBookSingleLimitTimePriceActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type, and
        // the quoted field name goes into that error.
        target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.activity_ebook_single_limit_time_price_load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.activity_ebook_single_limit_time_price_recycler, "field 'mRecycler'", RecyclerView.class);
        target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.activity_ebook_single_limit_time_price_ptr_frame, "field 'mPtrFrame'", PtrFrameLayout.class);
        target.mTvTitleView = Utils.findRequiredViewAsType(source, R.id.activity_ebook_single_limit_time_price_tv_title_view, "field 'mTvTitleView'", TitleView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EBookSingleLimitTimePriceActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLoadFailedView = null;
        target.mRecycler = null;
        target.mPtrFrame = null;
        target.mTvTitleView = null;
    }
}
