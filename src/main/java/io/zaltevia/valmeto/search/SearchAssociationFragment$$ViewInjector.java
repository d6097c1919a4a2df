/*
 * Binds the fragment's three views by id from the inflated source and sends clicks on the no-data
 * container to onNoDataClick. reset later drops those view references.
 */
package io.zaltevia.valmeto.search;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.zaltevia.valmeto.R;

public class SearchAssociationFragment$$ViewInjector<T extends SearchAssociationFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup is required, so a layout missing any of these ids fails during injection
        // rather than later with a null field.
        target.mTvNoData = (AppCompatTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_no_data, "field 'mTvNoData'"), R.id.tv_no_data, "field 'mTvNoData'");
        // The no-data container is looked up once and used both for the field and for the click
        // listener.
        View view = (View) finder.findRequiredView(source, R.id.cl_no_data, "field 'mClNoData' and method 'onNoDataClick'");
        target.mClNoData = (ConstraintLayout) finder.castView(view, R.id.cl_no_data, "field 'mClNoData'");
        // The debouncing listener filters out rapid repeat taps, so a quick double tap reaches
        // onNoDataClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onNoDataClick();
            }
        });
        target.mRecycler = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler, "field 'mRecycler'"), R.id.recycler, "field 'mRecycler'");
    }

    @Override
    public void reset(T target) {
        target.mTvNoData = null;
        target.mClNoData = null;
        target.mRecycler = null;
    }
}
