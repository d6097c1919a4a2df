/*
 * Connects the fragment's layout to its fields and click handlers. inject looks up each required
 * view by id in the source, casts it to the field's type, stores it on the target, and gives
 * clickable views a debounced listener that calls the target's handler. The classify title text
 * and its arrow image both call onClickSelect. The book-sort container gets only a click handler
 * and no field. reset clears every field that inject assigned, so the fragment stops holding the
 * old views.
 */
package io.zaltevia.valmeto.find.dailyrecommend;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class DailyRecommendFragment$$ViewInjector<T extends io.zaltevia.valmeto.find.dailyrecommend.DailyRecommendFragment> implements ButterKnife.Injector<T> {
  /**
   * The description passed with each lookup names the field or method that needs the view, so a
   * missing id in the inflated layout is reported against that member.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_classify_title, "field 'mTxtClassifyTitle' and method 'onClickSelect'");
    target.mTxtClassifyTitle = finder.castView(view, R.id.txt_classify_title, "field 'mTxtClassifyTitle'");
    // The listener is attached before the next lookup reuses the local view variable; the
    // anonymous class captures target, not view.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickSelect();
        }
      });
    view = finder.findRequiredView(source, R.id.img_classify_title, "field 'mImgClassifyTitle' and method 'onClickSelect'");
    target.mImgClassifyTitle = finder.castView(view, R.id.img_classify_title, "field 'mImgClassifyTitle'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickSelect();
        }
      });
    view = finder.findRequiredView(source, R.id.lin_play, "field 'mLinPlay' and method 'onClickPlay'");
    // Kept as a plain View, so no cast is needed.
    target.mLinPlay = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickPlay();
        }
      });
    view = finder.findRequiredView(source, R.id.img_loading, "field 'mImgLoading'");
    target.mImgLoading = finder.castView(view, R.id.img_loading, "field 'mImgLoading'");
    view = finder.findRequiredView(source, R.id.img_book_sort, "field 'mImgBookSort'");
    target.mImgBookSort = finder.castView(view, R.id.img_book_sort, "field 'mImgBookSort'");
    view = finder.findRequiredView(source, R.id.txt_book_sort, "field 'mTxtBookSort'");
    target.mTxtBookSort = finder.castView(view, R.id.txt_book_sort, "field 'mTxtBookSort'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'ptrFrame'");
    target.ptrFrame = finder.castView(view, R.id.ptr_frame, "field 'ptrFrame'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.recycler, "field 'mRecycler'");
    view = finder.findRequiredView(source, R.id.load_failed_view, "field 'mLoadFailedView'");
    target.mLoadFailedView = finder.castView(view, R.id.load_failed_view, "field 'mLoadFailedView'");
    view = finder.findRequiredView(source, R.id.line_bottom, "field 'mLineBottom'");
    target.mLineBottom = view;
    // lin_book_sort is looked up only to attach onClickBookSort, so reset has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.lin_book_sort, "method 'onClickBookSort'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickBookSort();
        }
      });
  }

  /**
   * Nulls the same ten fields that inject set; the click listeners stay on the views themselves.
   */
  @Override public void reset(T target) {
    target.mTxtClassifyTitle = null;
    target.mImgClassifyTitle = null;
    target.mLinPlay = null;
    target.mImgLoading = null;
    target.mImgBookSort = null;
    target.mTxtBookSort = null;
    target.ptrFrame = null;
    target.mRecycler = null;
    target.mLoadFailedView = null;
    target.mLineBottom = null;
  }
}
