/*
 * Binds the view with id list_view in the inflated source into the fragment's mListView through
 * ButterKnife's finder, which fails if the view is missing or not a ListView; reset clears the
 * field again.
 */
package io.zaltevia.valmeto.knowledgemarket.albumplaylist;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

public class ProgramListFragment$$ViewInjector<T extends io.zaltevia.valmeto.knowledgemarket.albumplaylist.ProgramListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.list_view, "field 'mListView'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
  }
}
