/*
 * Binds the six view fields of BookDetailTitleCompFragment from an inflated layout and clears them
 * again. The constructor looks up each id in the source view and assigns it to the fragment's
 * public fields; unbind sets them to null, which the fragment's own null checks then detect.
 */
package io.zaltevia.valmeto.module.book.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.PagerSlidingTabStrip;
import io.zaltevia.valmeto.R;

public class BookDetailTitleCompFragment_ViewBinding implements Unbinder {
    private BookDetailTitleCompFragment target;

    /**
     * ButterKnife's findRequiredView calls throw an exception naming the field when an id is
     * missing or its view has the wrong type.
     */
    @UiThread
    public BookDetailTitleCompFragment_ViewBinding(BookDetailTitleCompFragment target, View source) {
        this.target = target;
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", AppCompatImageView.class);
        target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.tab_strip, "field 'mTabStrip'", PagerSlidingTabStrip.class);
        target.mIconVideoDot = Utils.findRequiredView(source, R.id.icon_video_dot, "field 'mIconVideoDot'");
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", AppCompatTextView.class);
        target.mIvGif = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'mIvGif'", AppCompatImageView.class);
        target.mIvShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mIvShare'", AppCompatImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookDetailTitleCompFragment target = this.target;
        // A second call throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mIvBack = null;
        target.mTabStrip = null;
        target.mIconVideoDot = null;
        target.mTvTitle = null;
        target.mIvGif = null;
        target.mIvShare = null;
    }
}
