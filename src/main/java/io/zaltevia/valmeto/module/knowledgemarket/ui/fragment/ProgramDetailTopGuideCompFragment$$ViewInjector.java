/*
 * Binds the four views of ProgramDetailTopGuideCompFragment for the view-injection library. inject
 * first lets the base injector bind the inherited views, then looks up each required view by id
 * and casts it into the matching field. findRequiredView fails with the given field description
 * when an id is missing, so the inflated layout must contain all four ids.
 */
package io.zaltevia.valmeto.module.knowledgemarket.ui.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.module.base.fragment.DetailModuleBaseFragment$$ViewInjector;

public class ProgramDetailTopGuideCompFragment$$ViewInjector<T extends ProgramDetailTopGuideCompFragment> extends DetailModuleBaseFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    super.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'mIvBg'");
    target.mIvBg = (AppCompatImageView) finder.castView(view, R.id.iv_bg, "field 'mIvBg'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = (AppCompatTextView) finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.tv_button, "field 'mTvButton'");
    target.mTvButton = (AppCompatTextView) finder.castView(view, R.id.tv_button, "field 'mTvButton'");
    view = finder.findRequiredView(source, R.id.cl_guide, "field 'mClGuide'");
    target.mClGuide = (ConstraintLayout) finder.castView(view, R.id.cl_guide, "field 'mClGuide'");
  }

  /**
   * Clears each field that inject bound, after the base class clears its own.
   */
  @Override public void reset(T target) {
    super.reset(target);
    target.mIvBg = null;
    target.mTvContent = null;
    target.mTvButton = null;
    target.mClGuide = null;
  }
}
