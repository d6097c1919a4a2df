/*
 * Copies the list view, pull-to-refresh frame and load-more container of ReadFragment's layout
 * into its fields by id, each required and cast. The load-failed layout is stored as a plain View
 * and given a debounced click that calls onClickReload, and reset nulls all four fields when the
 * fragment's view is torn down.
 */
package io.zaltevia.valmeto.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.zaltevia.valmeto.R;

public class ReadFragment$$ViewInjector<T extends io.zaltevia.valmeto.fragment.ReadFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
      target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
      view = finder.findRequiredView(source, R.id.ptr_frame, "field 'ptrFrame'");
      target.ptrFrame = finder.castView(view, R.id.ptr_frame, "field 'ptrFrame'");
      view = finder.findRequiredView(source, R.id.load_more_container, "field 'loadMoreContainer'");
      target.loadMoreContainer = finder.castView(view, R.id.load_more_container, "field 'loadMoreContainer'");
      view = finder.findRequiredView(source, R.id.layout_load_failed, "field 'loadFailedLayout' and method 'onClickReload'");
      // No cast is used because the field is declared as View.
      target.loadFailedLayout = view;
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClickReload();
          }
        });
    }

    @Override public void reset(T target) {
      target.listView = null;
      target.ptrFrame = null;
      target.loadMoreContainer = null;
      target.loadFailedLayout = null;
    }
  }
