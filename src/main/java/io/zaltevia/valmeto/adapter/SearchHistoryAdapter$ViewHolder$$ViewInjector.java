/*
 * Binds the three views of a search-history row into the fields of
 * SearchHistoryAdapter.ViewHolder, and clears them again. inject looks up each id through the
 * ButterKnife finder and casts the view into the matching field. reset sets the same three fields
 * back to null.
 */
package io.zaltevia.valmeto.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

public class SearchHistoryAdapter$ViewHolder$$ViewInjector<T extends SearchHistoryAdapter.ViewHolder> implements ButterKnife.Injector<T> {

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the source view; the quoted string
        // names the field in that error.
        view = finder.findRequiredView(source, R.id.history_icon, "field 'historyIcon'");
        target.historyIcon = finder.castView(view, R.id.history_icon, "field 'historyIcon'");
        view = finder.findRequiredView(source, R.id.search_text, "field 'searchText'");
        target.searchText = finder.castView(view, R.id.search_text, "field 'searchText'");
        view = finder.findRequiredView(source, R.id.remove_icon, "field 'removeIcon'");
        target.removeIcon = finder.castView(view, R.id.remove_icon, "field 'removeIcon'");
    }

    /**
     * Clears every field that inject sets, so the holder keeps no views.
     */
    @Override public void reset(T target) {
        target.historyIcon = null;
        target.searchText = null;
        target.removeIcon = null;
    }
}
