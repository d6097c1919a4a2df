/*
 * Binds the recyclerView id in the inflated layout to the popup's mRecyclerView field through
 * ButterKnife, and nulls the field again on reset.
 */
package io.zaltevia.valmeto.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

public class SharePanelPopupWindow$$ViewInjector<T extends SharePanelPopupWindow> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, naming the quoted field, if the id is missing, so the cast
        // never receives null.
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    }

    @Override public void reset(T target) {
        target.mRecyclerView = null;
    }
}
