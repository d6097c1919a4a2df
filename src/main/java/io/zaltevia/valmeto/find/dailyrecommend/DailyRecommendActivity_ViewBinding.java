/*
 * Connects a DailyRecommendActivity to its layout: the constructor looks up each view by id under
 * a source view, stores it in the activity's fields, and attaches debounced click listeners that
 * forward to the activity's onClickSelect, onClickPlay and onClickBookSort handlers. The
 * one-argument constructor searches the window's decor view, so it must run after the activity's
 * content view is set or the required lookups fail. unbind undoes this once: it nulls the
 * activity's view fields, detaches the four listeners and drops their views, and a second call
 * throws IllegalStateException.
 */
package io.zaltevia.valmeto.find.dailyrecommend;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class DailyRecommendActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; set to null by unbind, which is how a repeated unbind
     * is detected.
     */
    private DailyRecommendActivity target;

    /**
     * Views that received click listeners, kept only so unbind can detach those listeners again.
     */
    private View viewTxtClassifyTitle;
    private View viewImgClassifyTitle;
    private View viewLinPlay;
    private View viewLinBookSort;

    @UiThread
    public DailyRecommendActivity_ViewBinding(DailyRecommendActivity target) {
        // The decor view is the root of the whole window, so every id inflated by setContentView
        // can be found beneath it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DailyRecommendActivity_ViewBinding(final DailyRecommendActivity target, View source) {
        this.target = target;

        View view;
        // The description string is used in the exception message when the id is missing or the
        // view is not a TitleView.
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
        // The title text and the arrow image next to it both call onClickSelect, so tapping either
        // one runs the same action.
        view = Utils.findRequiredView(source, R.id.txt_classify_title, "field 'mTxtClassifyTitle' and method 'onClickSelect'");
        target.mTxtClassifyTitle = Utils.castView(view, R.id.txt_classify_title, "field 'mTxtClassifyTitle'", AppCompatTextView.class);
        viewTxtClassifyTitle = view;
        // DebouncingOnClickListener drops further clicks until the current one has been handled on
        // the main thread, so a fast double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSelect();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_classify_title, "field 'mImgClassifyTitle' and method 'onClickSelect'");
        target.mImgClassifyTitle = Utils.castView(view, R.id.img_classify_title, "field 'mImgClassifyTitle'", AppCompatImageView.class);
        viewImgClassifyTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSelect();
            }
        });
        // The play row is kept as a plain View, so no cast is needed before storing it.
        view = Utils.findRequiredView(source, R.id.lin_play, "field 'mLinPlay' and method 'onClickPlay'");
        target.mLinPlay = view;
        viewLinPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPlay();
            }
        });
        target.mImgLoading = Utils.findRequiredViewAsType(source, R.id.img_loading, "field 'mImgLoading'", AppCompatImageView.class);
        target.mImgBookSort = Utils.findRequiredViewAsType(source, R.id.img_book_sort, "field 'mImgBookSort'", AppCompatImageView.class);
        target.mTxtBookSort = Utils.findRequiredViewAsType(source, R.id.txt_book_sort, "field 'mTxtBookSort'", AppCompatTextView.class);
        target.ptrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'ptrFrame'", PtrFrameLayout.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
        target.mLineBottom = Utils.findRequiredView(source, R.id.line_bottom, "field 'mLineBottom'");
        // The sort row has a click handler but no field on the activity, so viewLinBookSort is the
        // only reference unbind can use to detach its listener.
        view = Utils.findRequiredView(source, R.id.lin_book_sort, "method 'onClickBookSort'");
        viewLinBookSort = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBookSort();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DailyRecommendActivity target = this.target;
        // Guards against a second unbind, which would otherwise fail on the already nulled view
        // references below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that any later call hits the guard above.
        this.target = null;

        target.mTitleView = null;
        target.mTxtClassifyTitle = null;
        target.mImgClassifyTitle = null;
        target.mLinPlay = null;
        target.mImgLoading = null;
        target.mImgBookSort = null;
        target.mTxtBookSort = null;
        target.ptrFrame = null;
        target.mRecycler = null;
        target.mLoadFailedView = null;
        target.mLineBottom = null;

        // Detaching the listeners stops these views from holding the anonymous listeners, which
        // capture the activity.
        viewTxtClassifyTitle.setOnClickListener(null);
        viewTxtClassifyTitle = null;
        viewImgClassifyTitle.setOnClickListener(null);
        viewImgClassifyTitle = null;
        viewLinPlay.setOnClickListener(null);
        viewLinPlay = null;
        viewLinBookSort.setOnClickListener(null);
        viewLinBookSort = null;
    }
}
