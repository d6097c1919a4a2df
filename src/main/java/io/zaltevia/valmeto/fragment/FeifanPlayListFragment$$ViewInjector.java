/*
 * Binds the view with id list_view into the target fragment's mListView through the ButterKnife
 * finder, which requires that view to exist; reset sets the field back to null.
 */
package io.zaltevia.valmeto.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

public class FeifanPlayListFragment$$ViewInjector<T extends FeifanPlayListFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    }

    @Override
    public void reset(T target) {
        target.mListView = null;
    }
}
