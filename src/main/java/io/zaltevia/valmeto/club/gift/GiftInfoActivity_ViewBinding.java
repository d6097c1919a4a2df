/*
 * Connects each of GiftInfoActivity's twenty-one view fields to the view with the matching id, and
 * later drops them all. Lookups search the given root; the one-argument constructor uses the
 * window's decor view, so the whole window is searched. unbind clears the target and every field,
 * and can run only once.
 */
package io.zaltevia.valmeto.club.gift;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class GiftInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; its state is how a repeated unbind is detected.
     */
    private GiftInfoActivity target;

    @UiThread
    public GiftInfoActivity_ViewBinding(GiftInfoActivity target) {
        // The decor view is the window's top view, so ids anywhere in the content layout are
        // found; setContentView must have run before this.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GiftInfoActivity_ViewBinding(GiftInfoActivity target, View source) {
        this.target = target;

        // Lookups run in this order. A missing id or a wrong type throws an exception naming the
        // field, which leaves the fields assigned so far set and the rest unchanged.
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
        // Untyped lookup, since mLine1 is declared as a plain View.
        target.mLine1 = Utils.findRequiredView(source, R.id.line_1, "field 'mLine1'");
        // The field's type is TextView, so any TextView, AppCompatTextView included, passes the
        // type check.
        target.mTvOrderDisable = Utils.findRequiredViewAsType(source, R.id.tv_order_disable, "field 'mTvOrderDisable'", TextView.class);
        target.mTvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'mTvProductName'", AppCompatTextView.class);
        target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", AppCompatTextView.class);
        target.mTvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'mTvSource'", AppCompatTextView.class);
        target.mTvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'mTvOrderNumber'", AppCompatTextView.class);
        target.mTvLocationUserName = Utils.findRequiredViewAsType(source, R.id.tv_location_user_name, "field 'mTvLocationUserName'", AppCompatTextView.class);
        target.mTvLocationPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_location_phone_num, "field 'mTvLocationPhoneNum'", AppCompatTextView.class);
        target.mTvLocationRealAddress = Utils.findRequiredViewAsType(source, R.id.tv_location_real_address, "field 'mTvLocationRealAddress'", AppCompatTextView.class);
        target.mLlHasLoc = Utils.findRequiredViewAsType(source, R.id.ll_has_loc, "field 'mLlHasLoc'", LinearLayoutCompat.class);
        target.mTvAddLocation = Utils.findRequiredViewAsType(source, R.id.tv_add_location, "field 'mTvAddLocation'", AppCompatTextView.class);
        target.mRlNoLoc = Utils.findRequiredViewAsType(source, R.id.rl_no_loc, "field 'mRlNoLoc'", RelativeLayout.class);
        target.mTvLogisticsName = Utils.findRequiredViewAsType(source, R.id.tv_logistics_name, "field 'mTvLogisticsName'", AppCompatTextView.class);
        target.mTvLogisticsNumber = Utils.findRequiredViewAsType(source, R.id.tv_logistics_number, "field 'mTvLogisticsNumber'", AppCompatTextView.class);
        target.mTvCopyClipboard = Utils.findRequiredViewAsType(source, R.id.tv_copy_clipboard, "field 'mTvCopyClipboard'", AppCompatTextView.class);
        target.mRlLogisticsInfo = Utils.findRequiredViewAsType(source, R.id.rl_logistics_info, "field 'mRlLogisticsInfo'", RelativeLayout.class);
        target.mRlNoLogistics = Utils.findRequiredViewAsType(source, R.id.rl_no_logistics, "field 'mRlNoLogistics'", RelativeLayout.class);
        target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
        target.mOrderNumberContainer = Utils.findRequiredViewAsType(source, R.id.order_number_container, "field 'mOrderNumberContainer'", RelativeLayout.class);
        // Last lookup; the constructor finishes only after every listed id has been found.
        target.mLlLocation = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'mLlLocation'", LinearLayoutCompat.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GiftInfoActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so any later call fails the check above.
        this.target = null;

        // Every field is reset, so the activity no longer refers to the bound views after
        // unbinding.
        target.mTitleView = null;
        target.mLine1 = null;
        target.mTvOrderDisable = null;
        target.mTvProductName = null;
        target.mTvCount = null;
        target.mTvSource = null;
        target.mTvOrderNumber = null;
        target.mTvLocationUserName = null;
        target.mTvLocationPhoneNum = null;
        target.mTvLocationRealAddress = null;
        target.mLlHasLoc = null;
        target.mTvAddLocation = null;
        target.mRlNoLoc = null;
        target.mTvLogisticsName = null;
        target.mTvLogisticsNumber = null;
        target.mTvCopyClipboard = null;
        target.mRlLogisticsInfo = null;
        target.mRlNoLogistics = null;
        target.mLoadFailedView = null;
        target.mOrderNumberContainer = null;
        target.mLlLocation = null;
    }
}
