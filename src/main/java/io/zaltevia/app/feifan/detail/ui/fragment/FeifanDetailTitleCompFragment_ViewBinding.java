/*
 * Links the four view fields of the title fragment to views in the inflated layout by id, and
 * clears them again on unbind. findRequiredViewAsType looks up each id in source, checks the
 * view's type and uses the quoted field name in its error message. unbind works only once: it sets
 * target to null before clearing the fields, so a second call throws IllegalStateException.
 */
package io.zaltevia.app.feifan.detail.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.app.feifan.R;
import io.zaltevia.baselibrary.view.PagerSlidingTabStrip;

/**
 * 非凡书籍主界面顶部标题部分绑定
 */
public class FeifanDetailTitleCompFragment_ViewBinding implements Unbinder {
    private FeifanDetailTitleCompFragment target;

    @UiThread
    public FeifanDetailTitleCompFragment_ViewBinding(FeifanDetailTitleCompFragment target, View source) {
        this.target = target;

        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", AppCompatImageView.class);
        target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.tab_strip, "field 'mTabStrip'", PagerSlidingTabStrip.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", AppCompatTextView.class);
        target.mIvShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mIvShare'", AppCompatImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FeifanDetailTitleCompFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these fields are cleared, the fragment's null checks on mTvTitle and mTabStrip are
        // what keep later calls from failing.
        target.mIvBack = null;
        target.mTabStrip = null;
        target.mTvTitle = null;
        target.mIvShare = null;
    }
}
