/*
 * Links the fragment's tab strip and pager fields to views in the inflated layout and clears them
 * again on unbind. The constructor throws if either id is missing or points to a different view
 * type.
 */
package io.zaltevia.app.search.fragment.searchunitresult;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.app.search.R;
import io.zaltevia.baselibrary.view.PagerSlidingTabStrip;
import io.zaltevia.baselibrary.view.viewpager.ObservableViewPager;

public class SearchUnitResultFragment_ViewBinding implements Unbinder {
  private SearchUnitResultFragment target;

  @UiThread
  public SearchUnitResultFragment_ViewBinding(SearchUnitResultFragment target, View source) {
    this.target = target;

    target.mPltSearchTab = Utils.findRequiredViewAsType(source, R.id.plt_search_tab, "field 'mPltSearchTab'", PagerSlidingTabStrip.class);
    target.mVpSearch = Utils.findRequiredViewAsType(source, R.id.vp_search, "field 'mVpSearch'", ObservableViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchUnitResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so a second unbind call hits the
    // IllegalStateException check above.
    this.target = null;

    target.mPltSearchTab = null;
    target.mVpSearch = null;
  }
}
