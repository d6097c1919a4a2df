/*
 * Binds an activity's views and click handlers from its layout. The constructor looks up each
 * required view by id and writes it into the target's fields. It also attaches debounced click
 * listeners that call the target's handlers. The two clickable views are kept in fields so that
 * unbind can later remove their listeners. unbind may run only once: it nulls the target's view
 * fields, detaches both listeners and drops its own references.
 */
package io.zaltevia.valmeto.contentactivty;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class DailyRecommendPlayListDialogActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null value is how a second unbind is detected.
   */
  private DailyRecommendPlayListDialogActivity target;

  /**
   * Both views are kept only so that unbind can reach them and remove their listeners.
   */
  private View tvCloseView;
  private View llSortView;

  @UiThread
  public DailyRecommendPlayListDialogActivity_ViewBinding(
      DailyRecommendPlayListDialogActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's window
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DailyRecommendPlayListDialogActivity_ViewBinding(
      final DailyRecommendPlayListDialogActivity target, View source) {
    this.target = target;

    View view;
    target.mTvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'mTvSort'", AppCompatTextView.class);
    target.mIvSort = Utils.findRequiredViewAsType(source, R.id.iv_sort, "field 'mIvSort'", AppCompatImageView.class);
    // The close view is both a field and a click source, so it is found untyped first and then
    // cast for the field, and that same View instance receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'mTvClose' and method 'onClickClose'");
    target.mTvClose = Utils.castView(view, R.id.tv_close, "field 'mTvClose'", AppCompatTextView.class);
    tvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    target.mViewTitle = Utils.findRequiredView(source, R.id.view_title, "field 'mViewTitle'");
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    // The sort row is bound only for its click; no field on the target receives it.
    view = Utils.findRequiredView(source, R.id.ll_sort, "method 'onClickSortAudioList'");
    llSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSortAudioList();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyRecommendPlayListDialogActivity target = this.target;
    // A second call throws instead of running the cleanup again on already-null references.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTvSort = null;
    target.mIvSort = null;
    target.mTvClose = null;
    target.mViewTitle = null;
    target.mRecycler = null;

    tvCloseView.setOnClickListener(null);
    tvCloseView = null;

    llSortView.setOnClickListener(null);
    llSortView = null;
  }
}
