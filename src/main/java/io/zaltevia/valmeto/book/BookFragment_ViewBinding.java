/*
 * The constructor fills 18 of BookFragment's view fields from the source view. It also attaches
 * debounced click listeners to five views, which call onclickSortByTime, onclickSortByHot,
 * onclickBookSortList, onclickSortBg and onClickBookManager. unbind clears the fields first, then
 * detaches those five listeners through this object's own references. One binding serves one
 * layout; a second unbind throws IllegalStateException.
 */
package io.zaltevia.valmeto.book;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.imageview.GifView;
import io.zaltevia.lib.basic.view.BookListSelectorView;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.valmeto.view.BookHorizontalScrollView;

import io.zaltevia.valmeto.R;

/**
 * Binds BookFragment's views and click handlers by id; findRequired* throws if the layout lacks an id
 * or gives it another type.
 */
public class BookFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null, and that null is how a second unbind call is
   * caught.
   */
  private BookFragment target;

  /**
   * Views that carry a listener are kept here as well, because unbind nulls the fragment's fields
   * first and still needs these references to detach the listeners.
   */
  private View rllTimesortBgView;

  private View rllHotsortBgView;

  private View txtListView;

  private View viewBgView;

  /**
   * The manager button has no fragment field, so this is the only reference unbind can use to
   * remove its listener.
   */
  private View btnManagerView;

  @UiThread
  public BookFragment_ViewBinding(final BookFragment target, View source) {
    this.target = target;

    // Reused for each view that gets both a field and a listener: it is found once, cast into the
    // field, saved here, and then given its listener.
    View view;
    // The quoted text names the field and method that need this id and goes into the exception
    // message if the layout lacks it.
    view = Utils.findRequiredView(source, R.id.rll_timesort_bg, "field 'mLlTimesortBg' and method 'onclickSortByTime'");
    target.mLlTimesortBg = Utils.castView(view, R.id.rll_timesort_bg, "field 'mLlTimesortBg'", LinearLayoutCompat.class);
    rllTimesortBgView = view;
    // The debouncing listener drops a click that comes before the previous one has been re-enabled
    // on the next frame, so a fast double tap runs onclickSortByTime once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickSortByTime();
      }
    });
    target.mTvTimesort = Utils.findRequiredViewAsType(source, R.id.tv_timesort, "field 'mTvTimesort'", AppCompatTextView.class);
    target.mIvTimesort = Utils.findRequiredViewAsType(source, R.id.iv_timesort, "field 'mIvTimesort'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.rll_hotsort_bg, "field 'mLlHotsortBg' and method 'onclickSortByHot'");
    target.mLlHotsortBg = Utils.castView(view, R.id.rll_hotsort_bg, "field 'mLlHotsortBg'", LinearLayoutCompat.class);
    rllHotsortBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickSortByHot();
      }
    });
    target.mTvHotsort = Utils.findRequiredViewAsType(source, R.id.tv_hotsort, "field 'mTvHotsort'", AppCompatTextView.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.bookHorizontalScrollView, "field 'mTabs'", BookHorizontalScrollView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.txt_list, "field 'mTxtList' and method 'onclickBookSortList'");
    target.mTxtList = Utils.castView(view, R.id.txt_list, "field 'mTxtList'", AppCompatTextView.class);
    txtListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickBookSortList();
      }
    });
    target.mViewSelector = Utils.findRequiredViewAsType(source, R.id.view_selector, "field 'mViewSelector'", BookListSelectorView.class);
    // Plain View fields need no type check, so findRequiredView fills them directly.
    target.mViewTabLine = Utils.findRequiredView(source, R.id.view_tab_line, "field 'mViewTabLine'");
    target.mSpiner = Utils.findRequiredViewAsType(source, R.id.rl_spiner, "field 'mSpiner'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.view_bg, "field 'mSortBg' and method 'onclickSortBg'");
    target.mSortBg = Utils.castView(view, R.id.view_bg, "field 'mSortBg'", View.class);
    viewBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickSortBg();
      }
    });
    target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.fl_load_failed, "field 'mLoadFailedView'", LoadFailedView.class);
    target.mGifYearReport = Utils.findRequiredViewAsType(source, R.id.gif_year_report, "field 'mGifYearReport'", GifView.class);
    target.mViewHeadBg = Utils.findRequiredView(source, R.id.view_ha_bg, "field 'mViewHeadBg'");
    target.mTvBackHome = Utils.findRequiredViewAsType(source, R.id.tv_backhome, "field 'mTvBackHome'", AppCompatTextView.class);
    target.mLlBackHome = Utils.findRequiredViewAsType(source, R.id.ll_backhome, "field 'mLlBackHome'", LinearLayoutCompat.class);
    target.mLineBottom = Utils.findRequiredView(source, R.id.line_bottom, "field 'mLineBottom'");
    // Listener only: the description names just the method because no field takes this view.
    view = Utils.findRequiredView(source, R.id.btn_manager, "method 'onClickBookManager'");
    btnManagerView = view;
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
    BookFragment target = this.target;
    // Unbinding twice fails here with a clear message instead of on the null references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops all 18 references the constructor gave the fragment, so the fragment holds none of
    // these views after unbind.
    target.mLlTimesortBg = null;
    target.mTvTimesort = null;
    target.mIvTimesort = null;
    target.mLlHotsortBg = null;
    target.mTvHotsort = null;
    target.mTabs = null;
    target.mViewPager = null;
    target.mTxtList = null;
    target.mViewSelector = null;
    target.mViewTabLine = null;
    target.mSpiner = null;
    target.mSortBg = null;
    target.mLoadFailedView = null;
    target.mGifYearReport = null;
    target.mViewHeadBg = null;
    target.mTvBackHome = null;
    target.mLlBackHome = null;
    target.mLineBottom = null;

    // Each anonymous listener captures target, so removing it stops the views from keeping the
    // fragment reachable; the saved reference is then dropped too.
    rllTimesortBgView.setOnClickListener(null);
    rllTimesortBgView = null;
    rllHotsortBgView.setOnClickListener(null);
    rllHotsortBgView = null;
    txtListView.setOnClickListener(null);
    txtListView = null;
    viewBgView.setOnClickListener(null);
    viewBgView = null;
    btnManagerView.setOnClickListener(null);
    btnManagerView = null;
  }
}
