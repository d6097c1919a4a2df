/*
 * Wires BookListActivity's view fields to views found under a root view and sends clicks on five
 * of those views to the activity's handler methods. The constructor looks up sixteen views by id
 * and assigns them to the target's fields. For each clickable view it also keeps its own
 * reference, so unbind can still detach that listener after the target's fields have been nulled.
 * unbind may run only once; a second call throws.
 */
package io.zaltevia.valmeto.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.PagerSlidingTabStrip;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.baselibrary.view.viewpager.ScrollViewPager;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.view.BookListSelectorView;

public class BookListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then treats a null value as "already unbound".
   */
  private BookListActivity target;

  /**
   * The five bound* fields hold the clickable views apart from the target's fields because unbind
   * nulls the target's fields first and still needs these views to remove their listeners.
   */
  private View boundTxtList;

  private View boundSortBg;

  private View boundLlTimesortBg;

  private View boundLlHotsortBg;

  private View boundTxtManage;

  @UiThread
  public BookListActivity_ViewBinding(BookListActivity target) {
    // Uses the activity window's decor view as the root, so the activity's layout must already be
    // set or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookListActivity_ViewBinding(final BookListActivity target, View source) {
    this.target = target;

    // A required lookup throws IllegalStateException, with the quoted description in its message,
    // when the id is absent or the view has the wrong type, so the layout must contain every id
    // bound here.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", PagerSlidingTabStrip.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mPager'", ScrollViewPager.class);
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    View view;
    // The description names both the field and the click method, so a missing view is reported
    // against both uses.
    view = Utils.findRequiredView(source, R.id.txt_list, "field 'mTxtList' and method 'onclickBookSortList'");
    target.mTxtList = Utils.castView(view, R.id.txt_list, "field 'mTxtList'", AppCompatTextView.class);
    boundTxtList = view;
    // The debouncing listener drops a click that arrives while an earlier click is still pending,
    // so a quick double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickBookSortList();
      }
    });
    target.mLineBottom = Utils.findRequiredView(source, R.id.line_bottom, "field 'mLineBottom'");
    target.mSpiner = Utils.findRequiredView(source, R.id.view_spiner, "field 'mSpiner'");
    // mSortBg is a plain View field, so no cast step is needed here, unlike the clickable views
    // bound above and below.
    view = Utils.findRequiredView(source, R.id.sort_bg, "field 'mSortBg' and method 'onclickSortBg'");
    target.mSortBg = view;
    boundSortBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickSortBg();
      }
    });
    target.mViewSelector = Utils.findRequiredViewAsType(source, R.id.view_selector, "field 'mViewSelector'", BookListSelectorView.class);
    target.mTvTimesort = Utils.findRequiredViewAsType(source, R.id.tv_timesort, "field 'mTvTimesort'", AppCompatTextView.class);
    target.mIvTimesort = Utils.findRequiredViewAsType(source, R.id.iv_timesort, "field 'mIvTimesort'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_timesort_bg, "field 'mLlTimesortBg' and method 'onclickSortByTime'");
    target.mLlTimesortBg = Utils.castView(view, R.id.ll_timesort_bg, "field 'mLlTimesortBg'", LinearLayoutCompat.class);
    boundLlTimesortBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickSortByTime();
      }
    });
    target.mTvHotsort = Utils.findRequiredViewAsType(source, R.id.tv_hotsort, "field 'mTvHotsort'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_hotsort_bg, "field 'mLlHotsortBg' and method 'onclickSortByHot'");
    target.mLlHotsortBg = Utils.castView(view, R.id.ll_hotsort_bg, "field 'mLlHotsortBg'", LinearLayoutCompat.class);
    boundLlHotsortBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickSortByHot();
      }
    });
    target.mViewTabBg = Utils.findRequiredView(source, R.id.view_tab_bg, "field 'mViewTabBg'");
    view = Utils.findRequiredView(source, R.id.txt_manage, "field 'mTxtManage' and method 'onClickBookManager'");
    target.mTxtManage = Utils.castView(view, R.id.txt_manage, "field 'mTxtManage'", AppCompatTextView.class);
    boundTxtManage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBookManager();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookListActivity target = this.target;
    // Guards against a second unbind, which would otherwise fail on the already-nulled bound*
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so the guard above trips on every later call.
    this.target = null;

    target.mTitleView = null;
    target.mTabs = null;
    target.mPager = null;
    target.mLine = null;
    target.mTxtList = null;
    target.mLineBottom = null;
    target.mSpiner = null;
    target.mSortBg = null;
    target.mViewSelector = null;
    target.mTvTimesort = null;
    target.mIvTimesort = null;
    target.mLlTimesortBg = null;
    target.mTvHotsort = null;
    target.mLlHotsortBg = null;
    target.mViewTabBg = null;
    target.mTxtManage = null;

    // Each anonymous listener captures the target, so removing it stops a view that outlives the
    // activity from keeping the activity reachable.
    boundTxtList.setOnClickListener(null);
    boundTxtList = null;
    boundSortBg.setOnClickListener(null);
    boundSortBg = null;
    boundLlTimesortBg.setOnClickListener(null);
    boundLlTimesortBg = null;
    boundLlHotsortBg.setOnClickListener(null);
    boundLlHotsortBg = null;
    boundTxtManage.setOnClickListener(null);
    boundTxtManage = null;
  }
}
