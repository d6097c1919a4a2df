/*
 * Binds the top guide fragment's background image, content text, button and container layout, and
 * clears those four fields again on reset. Each view is found by id with findRequiredView, which
 * throws when the id is missing, and then castView converts it to the field's type. The quoted
 * field name is passed to both calls so that any failure message names the field.
 */
package io.zaltevia.valmeto.module.feifan.ui.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.module.base.fragment.DetailModuleBaseFragment$$ViewInjector;

public class FeifanDetailTopGuideFragment$$ViewInjector<T extends FeifanDetailTopGuideFragment> extends DetailModuleBaseFragment$$ViewInjector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // The parent binds the base fragment's views first, so the whole hierarchy is set before
        // these four.
        super.inject(finder, target, source);

        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_bg, "field 'mIvBg'");
        target.mIvBg = (AppCompatImageView) finder.castView(view, R.id.iv_bg, "field 'mIvBg'");

        view = (View) finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
        target.mTvContent = (AppCompatTextView) finder.castView(view, R.id.tv_content, "field 'mTvContent'");

        view = (View) finder.findRequiredView(source, R.id.tv_button, "field 'mTvButton'");
        target.mTvButton = (AppCompatTextView) finder.castView(view, R.id.tv_button, "field 'mTvButton'");

        view = (View) finder.findRequiredView(source, R.id.cl_guide, "field 'mClGuide'");
        target.mClGuide = (ConstraintLayout) finder.castView(view, R.id.cl_guide, "field 'mClGuide'");

    }

    @Override
    public void reset(T target) {
        // The parent's fields are released as well, and the nulls below drop this class's
        // references to the old view tree.
        super.reset(target);

        target.mIvBg = null;
        target.mTvContent = null;
        target.mTvButton = null;
        target.mClGuide = null;

    }
}
