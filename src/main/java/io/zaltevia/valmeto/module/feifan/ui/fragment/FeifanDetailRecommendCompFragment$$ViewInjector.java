/*
 * Binds the recommendation RecyclerView into the fragment after the parent injector binds its own
 * views, and clears that reference again on reset.
 */
package io.zaltevia.valmeto.module.feifan.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.module.base.fragment.DetailModuleBaseFragment$$ViewInjector;

public class FeifanDetailRecommendCompFragment$$ViewInjector<T extends FeifanDetailRecommendCompFragment> extends DetailModuleBaseFragment$$ViewInjector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    View view;
    // findRequiredView treats rv_recommend as required, and the quoted text names the target field
    // for its error message.
    view = finder.findRequiredView(source, R.id.rv_recommend, "field 'mRvRecommend'");
    target.mRvRecommend = finder.castView(view, R.id.rv_recommend, "field 'mRvRecommend'");
  }

  @Override
  public void reset(T target) {
    super.reset(target);
    // Cleared after the parent reset so the fragment keeps no reference to the view.
    target.mRvRecommend = null;
  }
}
