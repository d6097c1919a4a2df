/*
 * Copies the four views of NoteFragment's inflated layout into its fields by id, each lookup
 * failing with the quoted field name if the id is missing. It also attaches a debounced click on
 * the empty-tips image that calls onClickTips, and reset nulls the same fields so the fragment
 * keeps no views once its own view is gone.
 */
package io.zaltevia.valmeto.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.zaltevia.valmeto.R;

public class NoteFragment$$ViewInjector<T extends io.zaltevia.valmeto.fragment.NoteFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
      target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
      view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
      target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
      // The description names both the field and the click method because this one lookup serves
      // both the cast below and the listener attached to the same view.
      view = finder.findRequiredView(source, R.id.empty_tips, "field 'emptyTips' and method 'onClickTips'");
      target.emptyTips = finder.castView(view, R.id.empty_tips, "field 'emptyTips'");
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClickTips();
          }
        });
      view = finder.findRequiredView(source, R.id.header_line, "field 'headerLine'");
      target.headerLine = finder.castView(view, R.id.header_line, "field 'headerLine'");
    }

    @Override public void reset(T target) {
      target.listView = null;
      target.loadingView = null;
      target.emptyTips = null;
      target.headerLine = null;
    }
  }
