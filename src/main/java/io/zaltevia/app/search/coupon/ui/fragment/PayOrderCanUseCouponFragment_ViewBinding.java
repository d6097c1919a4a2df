/*
 * Assigns the fragment's recycler, discount text and empty view from the inflated layout and wires
 * the commit button to onClickCommit, then undoes all of it on unbind. The constructor runs when
 * ButterKnife.bind is called in onCreateView. unbind is called from onDestroyView and may run only
 * once, since a second call throws.
 */
package io.zaltevia.app.search.coupon.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.app.search.R;
import io.zaltevia.lib.basic.widget.EmptyView;

public class PayOrderCanUseCouponFragment_ViewBinding implements Unbinder {
    private PayOrderCanUseCouponFragment target;

    /**
     * Kept so that unbind can remove the click listener it set.
     */
    private View btnCommitView;

    @UiThread
    public PayOrderCanUseCouponFragment_ViewBinding(final PayOrderCanUseCouponFragment target, View source) {
        this.target = target;

        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        target.mTvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'mTvDiscount'", AppCompatTextView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
        View view;
        // Throws if btn_commit is missing from the layout, naming onClickCommit in the message.
        view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onClickCommit'");
        btnCommitView = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast
        // double tap does not call onClickCommit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCommit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PayOrderCanUseCouponFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycler = null;
        target.mTvDiscount = null;
        target.mEmptyView = null;

        // Removing the listener drops the button's reference to the fragment, so the old view can
        // no longer call onClickCommit.
        btnCommitView.setOnClickListener(null);
        btnCommitView = null;
    }
}
