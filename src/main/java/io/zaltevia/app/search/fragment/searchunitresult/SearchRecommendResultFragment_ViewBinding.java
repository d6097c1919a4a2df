/*
 * Connects SearchRecommendResultFragment's five view fields to their ids in the given source view
 * and wires the tv_no_result_right click to onClickExplain through a debouncing listener. Each
 * lookup is required, so a layout missing one of these ids fails during construction rather than
 * leaving a null field. unbind reverses this by nulling the fields and removing the click
 * listener, and the fragment must not use the views afterwards.
 */
package io.zaltevia.app.search.fragment.searchunitresult;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.app.search.R;
import io.zaltevia.lib.basic.widget.EmptyView;

public class SearchRecommendResultFragment_ViewBinding implements Unbinder {
  private SearchRecommendResultFragment target;

  private View view7f0b03cb;

  @UiThread
  public SearchRecommendResultFragment_ViewBinding(final SearchRecommendResultFragment target,
      View source) {
    this.target = target;

    View view;
    target.mListSearchResult = Utils.findRequiredViewAsType(source, R.id.list_search_result, "field 'mListSearchResult'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    target.mClNoResult = Utils.findRequiredViewAsType(source, R.id.cl_no_result, "field 'mClNoResult'", ConstraintLayout.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", ConstraintLayout.class);
    target.mIvShadow = Utils.findRequiredViewAsType(source, R.id.iv_shadow, "field 'mIvShadow'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_no_result_right, "method 'onClickExplain'");
    view7f0b03cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickExplain();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchRecommendResultFragment target = this.target;
    // Because target is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListSearchResult = null;
    target.mEmptyView = null;
    target.mClNoResult = null;
    target.mRootView = null;
    target.mIvShadow = null;

    view7f0b03cb.setOnClickListener(null);
    view7f0b03cb = null;
  }
}
