/*
 * Connects BookRecommendFragment's six view fields to the views in its inflated layout, and later
 * clears them. The constructor looks each view up by id and casts it. unbind nulls the same fields
 * and drops the fragment, so it can be called only once.
 */
package io.zaltevia.valmeto.book;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.view.ExposureRecycleView;
import io.zaltevia.lib.basic.widget.LoadFailedView;

/**
 * 推荐页面的ViewBinding
 */
public class BookRecommendFragment_ViewBinding implements Unbinder {
    private BookRecommendFragment target;

    @UiThread
    public BookRecommendFragment_ViewBinding(BookRecommendFragment target, View source) {
        // The fragment is kept so that unbind can reach its fields again.
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when an id is missing from
        // the layout or belongs to another view type. The layout and these ids must therefore stay
        // in step.
        target.mTvAirBubbleHint = Utils.findRequiredViewAsType(source, R.id.fragment_book_recommend_tv_air_bubble_hint, "field 'mTvAirBubbleHint'", AppCompatTextView.class);
        target.mRlAirBubble = Utils.findRequiredViewAsType(source, R.id.fragment_book_recommend_rl_air_bubble, "field 'mRlAirBubble'", RelativeLayout.class);
        target.mRlAllLayout = Utils.findRequiredViewAsType(source, R.id.fragment_book_recommend_rl_all_layout, "field 'mRlAllLayout'", RelativeLayout.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", ExposureRecycleView.class);
        target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrFrameLayout.class);
        target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);

    }

    @CallSuper
    @Override
    public void unbind() {
        BookRecommendFragment target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvAirBubbleHint = null;
        target.mRlAirBubble = null;
        target.mRlAllLayout = null;
        target.mRecycler = null;
        target.mPtrFrame = null;
        target.mLoadFailedView = null;
    }
}
