/*
 * Connects StampFragment to its layout: inject finds the list and loading views in the given
 * source and stores them in the fragment's fields, and reset clears those fields.
 */
package io.zaltevia.valmeto.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.view.LoadingView;

public class StampFragment$$ViewInjector<T extends StampFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws when an id is absent, so the layout must contain both list_view and
   * loading_view.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.loading_view, "field 'mLoadingView'");
  }

  /**
   * StampFragment calls this through ButterKnife.reset in onDestroyView, leaving both fields null.
   */
  @Override public void reset(T target) {
    target.mListView = null;
    target.mLoadingView = null;
  }
}
