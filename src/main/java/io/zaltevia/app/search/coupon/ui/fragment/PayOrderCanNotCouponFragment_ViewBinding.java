/*
 * Looks up the fragment's recycler and empty view in the inflated layout and assigns them to its
 * fields, then clears those fields again on unbind. The constructor runs on the UI thread when
 * ButterKnife.bind is called; unbind may run only once.
 */
package io.zaltevia.app.search.coupon.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.app.search.R;
import io.zaltevia.lib.basic.widget.EmptyView;

public class PayOrderCanNotCouponFragment_ViewBinding implements Unbinder {
    private PayOrderCanNotCouponFragment target;

    @UiThread
    public PayOrderCanNotCouponFragment_ViewBinding(PayOrderCanNotCouponFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type,
        // naming the field in the message.
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PayOrderCanNotCouponFragment target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycler = null;
        target.mEmptyView = null;
    }
}
