/*
 * Binds the title bar fragment's back button, tab strip, title text and share button, and clears
 * those four fields again on reset. Each view is found by id with findRequiredView, which throws
 * when the id is missing from the source, and then castView converts it to the field's type. The
 * quoted field name is passed to both calls so that any failure message names the field.
 */
package io.zaltevia.valmeto.module.feifan.ui.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.ButterKnife;

import io.zaltevia.baselibrary.view.PagerSlidingTabStrip;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.module.base.fragment.DetailModuleBaseFragment$$ViewInjector;

public class FeifanDetailTitleCompFragment$$ViewInjector<T extends FeifanDetailTitleCompFragment> extends DetailModuleBaseFragment$$ViewInjector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // The parent binds the base fragment's views first, so the whole hierarchy is set before
        // these four.
        super.inject(finder, target, source);

        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack'");
        target.mIvBack = (AppCompatImageView) finder.castView(view, R.id.iv_back, "field 'mIvBack'");

        view = (View) finder.findRequiredView(source, R.id.tab_strip, "field 'mTabStrip'");
        target.mTabStrip = (PagerSlidingTabStrip) finder.castView(view, R.id.tab_strip, "field 'mTabStrip'");

        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = (AppCompatTextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");

        view = (View) finder.findRequiredView(source, R.id.iv_share, "field 'mIvShare'");
        target.mIvShare = (AppCompatImageView) finder.castView(view, R.id.iv_share, "field 'mIvShare'");

    }

    @Override
    public void reset(T target) {
        // The parent's fields are released as well, and the four nulls below drop this class's
        // references to the old view tree.
        super.reset(target);

        target.mIvBack = null;
        target.mTabStrip = null;
        target.mTvTitle = null;
        target.mIvShare = null;

    }
}
