/*
 * Binds the seven views of the tabbed book list screen into the activity's fields, and clears them
 * again. inject looks up each id in the given source and fails with the quoted field description
 * if that view is missing. It then casts the view to the field's type and stores it. reset sets
 * the same seven fields back to null, which is the case the activity's null check on
 * mLoadFailedView guards against.
 */
package io.zaltevia.valmeto.activity.feifan;

import android.view.View;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

public class FeifanBookListActivity$$ViewInjector<T extends io.zaltevia.valmeto.activity.feifan.FeifanBookListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument only names the field in the error raised when the id is absent from the
    // inflated layout.
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.tabs, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.load_failed_view, "field 'mLoadFailedView'");
    target.mLoadFailedView = finder.castView(view, R.id.load_failed_view, "field 'mLoadFailedView'");
    view = finder.findRequiredView(source, R.id.func_back, "field 'mFuncBack'");
    target.mFuncBack = finder.castView(view, R.id.func_back, "field 'mFuncBack'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'mTextTitle'");
    target.mTextTitle = finder.castView(view, R.id.text_title, "field 'mTextTitle'");
    view = finder.findRequiredView(source, R.id.func_bought_book, "field 'mFuncBoughtBook'");
    target.mFuncBoughtBook = finder.castView(view, R.id.func_bought_book, "field 'mFuncBoughtBook'");
    view = finder.findRequiredView(source, R.id.func_search, "field 'mFuncSearch'");
    target.mFuncSearch = finder.castView(view, R.id.func_search, "field 'mFuncSearch'");
  }

  @Override public void reset(T target) {
    target.mTabs = null;
    target.mViewPager = null;
    target.mLoadFailedView = null;
    target.mFuncBack = null;
    target.mTextTitle = null;
    target.mFuncBoughtBook = null;
    target.mFuncSearch = null;
  }
}
