/*
 * Wires SearchDefaultFragment's five view fields to views in the given layout: the hot and history
 * FlowLayouts, their row containers and the clear-history button. A click on that button is routed
 * to onClickClearSearchHistory through a debouncing listener. The constructor binds, and unbind
 * nulls every field and detaches the listener. Each lookup throws if its id is missing from
 * source. unbind may run only once: a second call throws because the target reference was already
 * cleared.
 */
package io.zaltevia.app.search.fragment.searchdefault;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.app.search.R;
import io.zaltevia.baselibrary.view.FlowLayout;

public class SearchDefaultFragment_ViewBinding implements Unbinder {
  private SearchDefaultFragment target;

  /**
   * This keeps the clear-history view so that unbind can remove its listener after the fragment
   * field is nulled.
   */
  private View view7f090189;

  @UiThread
  public SearchDefaultFragment_ViewBinding(final SearchDefaultFragment target, View source) {
    this.target = target;

    View view;
    target.mFlowHotSearches = Utils.findRequiredViewAsType(source, R.id.flow_hot_searches, "field 'mFlowHotSearches'", FlowLayout.class);
    target.mLayoutHotSearch = Utils.findRequiredViewAsType(source, R.id.layout_hot_search, "field 'mLayoutHotSearch'", LinearLayoutCompat.class);
    // One lookup serves both the mBtnClearSearchHistory field and the click target. Its
    // description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.btn_clear_search_history, "field 'mBtnClearSearchHistory' and method 'onClickClearSearchHistory'");
    target.mBtnClearSearchHistory = Utils.castView(view, R.id.btn_clear_search_history, "field 'mBtnClearSearchHistory'", AppCompatImageView.class);
    view7f090189 = view;
    // The debouncing listener collapses rapid repeat taps into one call, so a quick double tap
    // opens a single confirmation dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClearSearchHistory();
      }
    });
    target.mFlowSearchHistories = Utils.findRequiredViewAsType(source, R.id.flow_search_histories, "field 'mFlowSearchHistories'", FlowLayout.class);
    target.mLayoutHistorySearch = Utils.findRequiredViewAsType(source, R.id.layout_history_search, "field 'mLayoutHistorySearch'", LinearLayoutCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDefaultFragment target = this.target;
    // This check makes unbind single-use. The reference is cleared right after, before any field
    // is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlowHotSearches = null;
    target.mLayoutHotSearch = null;
    target.mBtnClearSearchHistory = null;
    target.mFlowSearchHistories = null;
    target.mLayoutHistorySearch = null;

    // Detaching the listener drops the anonymous listener's captured reference to the fragment.
    view7f090189.setOnClickListener(null);
    view7f090189 = null;
  }
}
