/*
 * Copies the view with id recycler from the inflated layout into the fragment's mRecycler field on
 * inject, failing if the view is missing, and sets that field back to null on reset.
 */
package io.zaltevia.valmeto.activity.audioplaylist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

public class AudioListFragment$$ViewInjector<T extends AudioListFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.mRecycler = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler, "field 'mRecycler'"), R.id.recycler, "field 'mRecycler'");
    }

    @Override
    public void reset(T target) {
        target.mRecycler = null;
    }
}
