/*
 * Binds the sort dialog's views for ButterKnife. inject looks up the required recycler view and
 * stores it in mRecycler. It also makes both the cancel text and the parent container call
 * onclickClose through debouncing click listeners. reset clears mRecycler so the fragment no
 * longer holds the view.
 */
package io.zaltevia.valmeto.activity.booklist;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.zaltevia.valmeto.R;

public class SelectBookSortDialogFragment$$ViewInjector<T extends SelectBookSortDialogFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.recycler, "field 'mRecycler'");
    view = finder.findRequiredView(source, R.id.txt_cancel, "method 'onclickClose'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onclickClose();
        }
      });
    // cl_parent shares the close handler, so tapping it closes the dialog just as the cancel text
    // does.
    view = finder.findRequiredView(source, R.id.cl_parent, "method 'onclickClose'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onclickClose();
        }
      });
  }

  @Override public void reset(T target) {
    target.mRecycler = null;
  }
}
