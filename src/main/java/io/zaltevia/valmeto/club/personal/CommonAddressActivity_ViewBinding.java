/*
 * Connects CommonAddressActivity's annotated view fields to views found in a source view, and
 * routes clicks on the area row to onViewClicked through a debouncing listener. A view found by
 * findRequiredView or findRequiredViewAsType must exist and be of the given type. unbind reverses
 * the binding by nulling the fields and removing the click listener, and may be called only once.
 */
package io.zaltevia.valmeto.club.personal;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;

public class CommonAddressActivity_ViewBinding implements Unbinder {
    private CommonAddressActivity target;

    private View llSelectAreaView;

    @UiThread
    public CommonAddressActivity_ViewBinding(CommonAddressActivity target) {
        // Binds against the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommonAddressActivity_ViewBinding(final CommonAddressActivity target, View source) {
        this.target = target;

        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
        target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mTvArea'", AppCompatTextView.class);
        target.mTvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'mTvSelect'", AppCompatTextView.class);
        target.mEtDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_detail_address, "field 'mEtDetailAddress'", AppCompatEditText.class);
        target.mIvSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'mIvSelect'", AppCompatImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_select_area, "method 'onViewClicked'");
        llSelectAreaView = view;
        // The debouncing listener drops rapid repeat taps, so one tap opens one area picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonAddressActivity target = this.target;
        // A second unbind throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleView = null;
        target.mTvArea = null;
        target.mTvSelect = null;
        target.mEtDetailAddress = null;
        target.mIvSelect = null;

        // Removing the listener drops its reference to the activity, and the field is cleared as
        // well.
        llSelectAreaView.setOnClickListener(null);
        llSelectAreaView = null;
    }
}
