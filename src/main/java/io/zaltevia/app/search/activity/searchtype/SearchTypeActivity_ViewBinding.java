/*
 * Connects a SearchTypeActivity to its layout by looking up each view by id and assigning it to
 * the matching public field, and wires the explain button to onClickExplain. The lookups fail if a
 * view is missing or has the wrong type. unbind reverses all of this and can run only once per
 * instance.
 */
package io.zaltevia.app.search.activity.searchtype;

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
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class SearchTypeActivity_ViewBinding implements Unbinder {
  private SearchTypeActivity target;

  private View tvNoResultRightView;

  @UiThread
  public SearchTypeActivity_ViewBinding(SearchTypeActivity target) {
    // The window's decor view is the search root, so this constructor works only after
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchTypeActivity_ViewBinding(final SearchTypeActivity target, View source) {
    this.target = target;

    target.mListSearchType = Utils.findRequiredViewAsType(source, R.id.list_search_type, "field 'mListSearchType'", RecyclerView.class);
    target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.mClNoResult = Utils.findRequiredViewAsType(source, R.id.cl_no_result, "field 'mClNoResult'", ConstraintLayout.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", ConstraintLayout.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
    tvNoResultRightView = Utils.findRequiredView(source, R.id.tv_no_result_right, "method 'onClickExplain'");
    // A debouncing listener drops rapid repeat taps, so onClickExplain runs once per burst of
    // clicks.
    tvNoResultRightView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickExplain();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchTypeActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListSearchType = null;
    target.mLoadFailedView = null;
    target.mPtrFrame = null;
    target.mClNoResult = null;
    target.mRootView = null;
    target.mTitleView = null;

    // The click listener is removed and the view reference is dropped, so the button no longer
    // holds the activity.
    tvNoResultRightView.setOnClickListener(null);
    tvNoResultRightView = null;
  }
}
