/*
 * Fills the two public text fields of CouponEntranceView by looking up their ids in a source view,
 * and sets them back to null on unbind. The one-argument constructor uses the view itself as the
 * source, which is how ButterKnife.bind(this) in CouponEntranceView reaches it. Each lookup throws
 * when its id is missing or of another type, so the layout must contain both ids as
 * AppCompatTextView.
 */
package io.zaltevia.lib.basic.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.lib.basic.R;

public class CouponEntranceView_ViewBinding implements Unbinder {

    private CouponEntranceView target;

    @UiThread
    public CouponEntranceView_ViewBinding(CouponEntranceView target) {
        this(target, target);
    }

    @UiThread
    public CouponEntranceView_ViewBinding(CouponEntranceView target, View source) {
        // target is kept only so that unbind can clear its fields later.
        this.target = target;

        target.tvCollarCoupons = Utils.findRequiredViewAsType(source, R.id.tv_collar_coupons, "field 'tvCollarCoupons'", AppCompatTextView.class);
        target.tvCouponPrompt = Utils.findRequiredViewAsType(source, R.id.tv_coupon_prompt, "field 'tvCouponPrompt'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CouponEntranceView target = this.target;
        // A second unbind throws instead of doing nothing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvCollarCoupons = null;
        target.tvCouponPrompt = null;
    }
}
