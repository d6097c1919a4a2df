/*
 * ButterKnife injector for SearchDefaultFragment. inject looks up five required views in source,
 * casts each into the matching fragment field, and wires the clear-history button to
 * onClickClearSearchHistory. reset nulls the same five fields.
 */
package io.zaltevia.valmeto.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.zaltevia.valmeto.R;

public class SearchDefaultFragment$$ViewInjector<T extends io.zaltevia.valmeto.search.SearchDefaultFragment>
        implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the text names the field in that error
    // message. This makes the fragment layout's ids a precondition.
    view = finder.findRequiredView(source, R.id.flow_hot_searches, "field 'mFlowHotSearches'");
    target.mFlowHotSearches = finder.castView(view, R.id.flow_hot_searches, "field 'mFlowHotSearches'");
    view = finder.findRequiredView(source, R.id.layout_hot_search, "field 'mLayoutHotSearch'");
    target.mLayoutHotSearch = finder.castView(view, R.id.layout_hot_search, "field 'mLayoutHotSearch'");
    // The description also names the bound method, because this view carries a click binding.
    view = finder.findRequiredView(source, R.id.btn_clear_search_history, "field 'mBtnClearSearchHistory' and method 'onClickClearSearchHistory'");
    target.mBtnClearSearchHistory = finder.castView(view, R.id.btn_clear_search_history, "field 'mBtnClearSearchHistory'");
    // DebouncingOnClickListener ignores further clicks until the main thread runs its posted
    // re-enable, so a fast double tap opens only one dialog.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClickClearSearchHistory();
        }
      });
    view = finder.findRequiredView(source, R.id.flow_search_histories, "field 'mFlowSearchHistories'");
    target.mFlowSearchHistories = finder.castView(view, R.id.flow_search_histories, "field 'mFlowSearchHistories'");
    view = finder.findRequiredView(source, R.id.layout_history_search, "field 'mLayoutHistorySearch'");
    target.mLayoutHistorySearch = finder.castView(view, R.id.layout_history_search, "field 'mLayoutHistorySearch'");
  }

  /**
   * Called through ButterKnife.reset in the fragment's onDestroyView. It leaves the click listener
   * on the button view itself.
   */
  @Override public void reset(T target) {
    target.mFlowHotSearches = null;
    target.mLayoutHotSearch = null;
    target.mBtnClearSearchHistory = null;
    target.mFlowSearchHistories = null;
    target.mLayoutHistorySearch = null;
  }
}
