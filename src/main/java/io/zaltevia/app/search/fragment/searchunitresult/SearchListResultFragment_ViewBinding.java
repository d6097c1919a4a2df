/*
 * Binds the fragment's layout to its public view fields and sends debounced clicks on the
 * no-result right text to onClickExplain. The constructor looks up each required view and fails
 * when an id is missing or the view has the wrong type. unbind clears the fields and the click
 * listener and may be called only once.
 */
package io.zaltevia.app.search.fragment.searchunitresult;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.zaltevia.app.search.R;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class SearchListResultFragment_ViewBinding implements Unbinder {
  private SearchListResultFragment target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View tvNoResultRightView;

  @UiThread
  public SearchListResultFragment_ViewBinding(final SearchListResultFragment target, View source) {
    this.target = target;

    // Each lookup names the field, so a missing or mistyped view fails with a message that says
    // which field could not be bound.
    target.mListSearchType = Utils.findRequiredViewAsType(source, R.id.list_search_type, "field 'mListSearchType'", RecyclerView.class);
    target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.mClNoResult = Utils.findRequiredViewAsType(source, R.id.cl_no_result, "field 'mClNoResult'", ConstraintLayout.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", ConstraintLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_no_result_right, "method 'onClickExplain'");
    tvNoResultRightView = view;
    // The debouncing listener passes taps to onClickExplain, so quick repeated taps on the same
    // view are not all handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickExplain();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchListResultFragment target = this.target;
    // A second unbind throws because target was already set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListSearchType = null;
    target.mLoadFailedView = null;
    target.mEmptyView = null;
    target.mPtrFrame = null;
    target.mClNoResult = null;
    target.mRootView = null;

    // Removing the listener drops the reference to the fragment that the anonymous click handler
    // holds.
    tvNoResultRightView.setOnClickListener(null);
    tvNoResultRightView = null;
  }
}
