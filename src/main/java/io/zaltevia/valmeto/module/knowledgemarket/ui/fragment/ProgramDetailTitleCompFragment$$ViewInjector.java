/*
 * Binds the four title-bar views of ProgramDetailTitleCompFragment through ButterKnife. inject
 * runs the parent injector first, then finds each required view by id in the source and casts it
 * into the matching field. reset clears the same fields after the parent's reset. findRequiredView
 * fails when a view is missing from the layout.
 */
package io.zaltevia.valmeto.module.knowledgemarket.ui.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.ButterKnife;

import io.zaltevia.baselibrary.view.PagerSlidingTabStrip;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.module.base.fragment.DetailModuleBaseFragment$$ViewInjector;

public class ProgramDetailTitleCompFragment$$ViewInjector<T extends ProgramDetailTitleCompFragment> extends DetailModuleBaseFragment$$ViewInjector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        super.inject(finder, target, source);
        // The field-name string appears in the error message when the view is absent or has the
        // wrong type.
        target.mIvBack = (AppCompatImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack'"), R.id.iv_back, "field 'mIvBack'");
        target.mTabStrip = (PagerSlidingTabStrip) finder.castView((View) finder.findRequiredView(source, R.id.tab_strip, "field 'mTabStrip'"), R.id.tab_strip, "field 'mTabStrip'");
        target.mTvTitle = (AppCompatTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        target.mIvShare = (AppCompatImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_share, "field 'mIvShare'"), R.id.iv_share, "field 'mIvShare'");
    }

    @Override
    public void reset(T target) {
        super.reset(target);
        target.mIvBack = null;
        target.mTabStrip = null;
        target.mTvTitle = null;
        target.mIvShare = null;
    }
}
