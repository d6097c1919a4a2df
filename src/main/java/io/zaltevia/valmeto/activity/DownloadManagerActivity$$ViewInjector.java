/*
 * Binds the download manager screen's views to its activity. inject looks up the storage status
 * label and both tab labels, stores them in the activity's fields, and attaches click handlers for
 * the two tabs, the back icon and the clear button. Each lookup is required, so a layout lacking
 * any of these ids makes injection fail instead of leaving a field null. reset clears only the
 * three stored fields, because the back and clear views are never kept and have nothing to clear.
 */
package io.zaltevia.valmeto.activity;

import android.view.View;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

public class DownloadManagerActivity$$ViewInjector<T extends io.zaltevia.valmeto.activity.DownloadManagerActivity>  implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.storage_status, "field 'mStorageStatusTv'");
    target.mStorageStatusTv = finder.castView(view, R.id.storage_status, "field 'mStorageStatusTv'");
    // This view is both a field and a click target, so one lookup feeds both the cast and the
    // listener.
    view = finder.findRequiredView(source, R.id.completed_tasks, "field 'mCompletedTasksTv' and method 'onCompletedTasksClick'");
    target.mCompletedTasksTv = finder.castView(view, R.id.completed_tasks, "field 'mCompletedTasksTv'");
    // The debouncing listener drops clicks that arrive right after a handled one, so a fast double
    // tap switches tabs only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onCompletedTasksClick();
        }
      });
    view = finder.findRequiredView(source, R.id.incomplete_tasks, "field 'mInCompletedTasksTv' and method 'onIncompleteTasksClick'");
    target.mInCompletedTasksTv = finder.castView(view, R.id.incomplete_tasks, "field 'mInCompletedTasksTv'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onIncompleteTasksClick();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_left, "method 'onBack'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBack();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_right, "method 'onClickClear'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickClear();
        }
      });
  }

  @Override public void reset(T target) {
    target.mStorageStatusTv = null;
    target.mCompletedTasksTv = null;
    target.mInCompletedTasksTv = null;
  }
}
