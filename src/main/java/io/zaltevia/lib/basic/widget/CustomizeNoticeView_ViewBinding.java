/*
 * Fills the four public view fields of CustomizeNoticeView from the banner layout, and sets them
 * back to null on unbind. CustomizeNoticeView passes the inflated root to the two-argument form,
 * so the ids are looked up under that root; the one-argument form uses the target itself. Each
 * lookup throws when its id is missing or of a different class, so the layout must keep these ids
 * with matching types.
 */
package io.zaltevia.lib.basic.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.lib.basic.R;

public class CustomizeNoticeView_ViewBinding implements Unbinder {

    private CustomizeNoticeView target;

    @UiThread
    public CustomizeNoticeView_ViewBinding(CustomizeNoticeView target) {
        this(target, target);
    }

    @UiThread
    public CustomizeNoticeView_ViewBinding(CustomizeNoticeView target, View source) {
        this.target = target;

        // The description string names the field in the error message when the lookup fails.
        target.mTvSubTitle = Utils.findRequiredViewAsType(source, R.id.layout_customize_notice_tv_sub_title, "field 'mTvSubTitle'", AppCompatTextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_customize_notice_tv_title, "field 'mTvTitle'", AppCompatTextView.class);
        target.mIvImg = Utils.findRequiredViewAsType(source, R.id.layout_customize_notice_iv_img, "field 'mIvImg'", AppCompatImageView.class);
        target.mLlAllLayout = Utils.findRequiredViewAsType(source, R.id.layout_customize_notice_ll_all_layout, "field 'mLlAllLayout'", LinearLayoutCompat.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomizeNoticeView target = this.target;
        // Unbinding twice throws, so each binding can be released only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The binding lets go of the view before clearing its fields, so this binding object no
        // longer holds the view.
        this.target = null;

        target.mTvSubTitle = null;
        target.mTvTitle = null;
        target.mIvImg = null;
        target.mLlAllLayout = null;
    }
}
