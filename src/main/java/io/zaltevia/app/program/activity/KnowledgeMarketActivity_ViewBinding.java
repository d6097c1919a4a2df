/*
 * Fills the activity's view fields by looking up each view id in a root view, and clears them
 * again on unbind. The one-argument constructor uses the window's decor view as that root, and the
 * two-argument one does the lookups. unbind may run once; afterwards every bound field is null, so
 * activity callbacks arriving later must check them.
 */
package io.zaltevia.app.program.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.app.program.R;
import io.zaltevia.baselibrary.view.PagerSlidingTabStrip;
import io.zaltevia.baselibrary.view.viewpager.ScrollViewPager;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class KnowledgeMarketActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private KnowledgeMarketActivity target;

  @UiThread
  public KnowledgeMarketActivity_ViewBinding(KnowledgeMarketActivity target) {
    // Delegates with the window's decor view, so every id is searched across the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KnowledgeMarketActivity_ViewBinding(KnowledgeMarketActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws instead of leaving
    // the field null, and the field name goes into the message.
    target.mFuncBack = Utils.findRequiredViewAsType(source, R.id.func_back, "field 'mFuncBack'", AppCompatImageView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", AppCompatTextView.class);
    target.mFuncBoughtBook = Utils.findRequiredViewAsType(source, R.id.func_bought_book, "field 'mFuncBoughtBook'", AppCompatImageView.class);
    target.mFuncSearch = Utils.findRequiredViewAsType(source, R.id.func_search, "field 'mFuncSearch'", AppCompatImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ScrollViewPager.class);
    // These two fields are typed as plain View, so no type check is applied.
    target.mViewTabLine = Utils.findRequiredView(source, R.id.view_tab_line, "field 'mViewTabLine'");
    target.mLineBottom = Utils.findRequiredView(source, R.id.line_bottom, "field 'mLineBottom'");
    target.mTvTimesort = Utils.findRequiredViewAsType(source, R.id.tv_timesort, "field 'mTvTimesort'", AppCompatTextView.class);
    target.mIvTimesort = Utils.findRequiredViewAsType(source, R.id.iv_timesort, "field 'mIvTimesort'", AppCompatImageView.class);
    target.mLlTimesortBg = Utils.findRequiredViewAsType(source, R.id.ll_timesort_bg, "field 'mLlTimesortBg'", LinearLayoutCompat.class);
    target.mTvHotsort = Utils.findRequiredViewAsType(source, R.id.tv_hotsort, "field 'mTvHotsort'", AppCompatTextView.class);
    target.mLlHotsortBg = Utils.findRequiredViewAsType(source, R.id.ll_hotsort_bg, "field 'mLlHotsortBg'", LinearLayoutCompat.class);
    target.mViewSpinner = Utils.findRequiredViewAsType(source, R.id.view_spinner, "field 'mViewSpinner'", RelativeLayout.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", PagerSlidingTabStrip.class);
    target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KnowledgeMarketActivity target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // activity.
    this.target = null;

    // Every bound field is set to null, and activity code running after this must not assume the
    // views exist.
    target.mFuncBack = null;
    target.mTextTitle = null;
    target.mFuncBoughtBook = null;
    target.mFuncSearch = null;
    target.mViewPager = null;
    target.mViewTabLine = null;
    target.mLineBottom = null;
    target.mTvTimesort = null;
    target.mIvTimesort = null;
    target.mLlTimesortBg = null;
    target.mTvHotsort = null;
    target.mLlHotsortBg = null;
    target.mViewSpinner = null;
    target.mTabs = null;
    target.mLoadFailedView = null;
  }
}
