/*
 * Links ContentShareFragment's annotated fields and click handlers to views in the inflated
 * layout. The constructor looks up each view by id, assigns it to the fragment field and attaches
 * click listeners. unbind reverses all of this by nulling the fields and removing the listeners,
 * and it can succeed only once per binding.
 */
package io.zaltevia.valmeto.contentactivty.contentshare;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class ContentShareFragment_ViewBinding implements Unbinder{
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private ContentShareFragment target;

    /**
     * Kept so unbind can remove the listeners from the same views they were set on.
     */
    private View viewClRoot;
    private View viewIvClose;
    private View viewTvShare;

    @UiThread
    public ContentShareFragment_ViewBinding(final ContentShareFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // description string names the field in that error.
        target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", AppCompatImageView.class);
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayoutCompat.class);
        // The close button and the root both call onClickClose, each through a
        // DebouncingOnClickListener, which drops clicks that arrive too close together.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClickClose'");
        target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", AppCompatImageView.class);
        viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClose();
            }
        });
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", AppCompatTextView.class);
        target.mTvJoinDay = Utils.findRequiredViewAsType(source, R.id.tv_join_day, "field 'mTvJoinDay'", AppCompatTextView.class);
        target.mTvLearnCount = Utils.findRequiredViewAsType(source, R.id.tv_learn_count, "field 'mTvLearnCount'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.cl_root, "field 'mClRoot' and method 'onClickClose'");
        target.mClRoot = Utils.castView(view, R.id.cl_root, "field 'mClRoot'", ConstraintLayout.class);
        viewClRoot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClose();
            }
        });
        // The share view is looked up only to attach its listener, and no fragment field holds it.
        view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClickShare'");
        viewTvShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickShare();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ContentShareFragment target = this.target;
        // A second unbind throws instead of clearing the bindings again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvHead = null;
        target.mLlContent = null;
        target.mIvClose = null;
        target.mTvDate = null;
        target.mTvJoinDay = null;
        target.mTvLearnCount = null;
        target.mClRoot = null;

        // Removing the listeners stops these views from referring to the fragment through the
        // anonymous listener classes.
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewClRoot.setOnClickListener(null);
        viewClRoot = null;
        viewTvShare.setOnClickListener(null);
        viewTvShare = null;
    }
}
