/*
 * Connects the list activity's fields to views in its layout and routes clicks on the time and
 * popularity sort containers to onclickSortByTime and onclickSortByHot. The constructor looks up
 * each view by id and throws if one is missing or has the wrong type. It keeps the two clickable
 * containers so that unbind can detach their listeners. unbind sets every field to null, removes
 * both listeners and may run only once.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.app.program.R;
import io.zaltevia.baselibrary.view.PagerSlidingTabStrip;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.baselibrary.view.viewpager.ScrollViewPager;

public class KnowledgeMarketListActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings have already been cleared.
   */
  private KnowledgeMarketListActivity target;

  /**
   * Kept separately so unbind can remove its click listener after the activity's field has been
   * set to null.
   */
  private View viewTimesortBg;

  private View viewHotsortBg;

  @UiThread
  public KnowledgeMarketListActivity_ViewBinding(KnowledgeMarketListActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KnowledgeMarketListActivity_ViewBinding(final KnowledgeMarketListActivity target,
      View source) {
    this.target = target;

    View view;
    // The quoted description goes into the exception message if the view is missing or of another
    // type.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", PagerSlidingTabStrip.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mPager'", ScrollViewPager.class);
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mTxtManage = Utils.findRequiredViewAsType(source, R.id.txt_manage, "field 'mTxtManage'", AppCompatTextView.class);
    target.mTxtList = Utils.findRequiredViewAsType(source, R.id.txt_list, "field 'mTxtList'", AppCompatTextView.class);
    target.mViewSpiner = Utils.findRequiredViewAsType(source, R.id.view_spiner, "field 'mViewSpiner'", RelativeLayout.class);
    target.mTvTimesort = Utils.findRequiredViewAsType(source, R.id.tv_timesort, "field 'mTvTimesort'", AppCompatTextView.class);
    target.mIvTimesort = Utils.findRequiredViewAsType(source, R.id.iv_timesort, "field 'mIvTimesort'", AppCompatImageView.class);
    // A single lookup serves both the field and the click handler, so the view is found once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.ll_timesort_bg, "field 'mLlTimesortBg' and method 'onclickSortByTime'");
    target.mLlTimesortBg = Utils.castView(view, R.id.ll_timesort_bg, "field 'mLlTimesortBg'", LinearLayoutCompat.class);
    viewTimesortBg = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still pending,
    // so a quick double tap does not toggle the time sort twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onclickSortByTime();
      }
    });
    target.mTvHotsort = Utils.findRequiredViewAsType(source, R.id.tv_hotsort, "field 'mTvHotsort'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_hotsort_bg, "field 'mLlHotsortBg' and method 'onclickSortByHot'");
    target.mLlHotsortBg = Utils.castView(view, R.id.ll_hotsort_bg, "field 'mLlHotsortBg'", LinearLayoutCompat.class);
    viewHotsortBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onclickSortByHot();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KnowledgeMarketListActivity target = this.target;
    // Throws if unbind is called a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mTabs = null;
    target.mPager = null;
    target.mLine = null;
    target.mTxtManage = null;
    target.mTxtList = null;
    target.mViewSpiner = null;
    target.mTvTimesort = null;
    target.mIvTimesort = null;
    target.mLlTimesortBg = null;
    target.mTvHotsort = null;
    target.mLlHotsortBg = null;

    // Clearing the listeners stops the views from keeping a reference to the activity through
    // their click callbacks.
    viewTimesortBg.setOnClickListener(null);
    viewTimesortBg = null;
    viewHotsortBg.setOnClickListener(null);
    viewHotsortBg = null;
  }
}
