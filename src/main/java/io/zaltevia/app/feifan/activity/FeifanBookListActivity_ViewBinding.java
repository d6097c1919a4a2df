/*
 * Binds each view field of FeifanBookListActivity by looking up its layout id, and clears those
 * fields again on unbind. onCreate keeps the returned Unbinder.
 */
package io.zaltevia.app.feifan.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.app.feifan.R;
import io.zaltevia.baselibrary.view.PagerSlidingTabStrip;
import io.zaltevia.baselibrary.view.viewpager.ScrollViewPager;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class FeifanBookListActivity_ViewBinding implements Unbinder {
  private FeifanBookListActivity target;

  @UiThread
  public FeifanBookListActivity_ViewBinding(FeifanBookListActivity target) {
    // Without an explicit root, the views are searched in the window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeifanBookListActivity_ViewBinding(FeifanBookListActivity target, View source) {
    this.target = target;

    // Each lookup is required and typed: a missing id or a view of another class makes binding
    // fail, with the quoted field name in the message.
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ScrollViewPager.class);
    target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
    target.mFuncBack = Utils.findRequiredViewAsType(source, R.id.func_back, "field 'mFuncBack'", AppCompatImageView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", AppCompatTextView.class);
    target.mFuncBoughtBook = Utils.findRequiredViewAsType(source, R.id.func_bought_book, "field 'mFuncBoughtBook'", AppCompatImageView.class);
    target.mFuncSearch = Utils.findRequiredViewAsType(source, R.id.func_search, "field 'mFuncSearch'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeifanBookListActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set to null. Code that runs after unbind, such as the null check on
    // mLoadFailedView in the failure callback, must expect this.
    target.mTabs = null;
    target.mViewPager = null;
    target.mLoadFailedView = null;
    target.mFuncBack = null;
    target.mTextTitle = null;
    target.mFuncBoughtBook = null;
    target.mFuncSearch = null;
  }
}
