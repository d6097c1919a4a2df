/*
 * Binds the list_view view to the target's mListView field when the fragment's view is injected,
 * failing if that view is missing, and sets the field back to null on reset.
 */
package io.zaltevia.valmeto.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

public class CurrentDownloadFragment$$ViewInjector<T extends CurrentDownloadFragment> implements ButterKnife.Injector<T> {
    public CurrentDownloadFragment$$ViewInjector() {
    }

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.mListView = (ListView)finder.castView((View)finder.findRequiredView(source, R.id.list_view, "field \'mListView\'"), R.id.list_view, "field \'mListView\'");
    }

    @Override
    public void reset(T target) {
        target.mListView = null;
    }
}
