/*
 * Binds the four views that AlbumDetailLessonFragment uses from its inflated layout into the
 * fragment's package-private fields, and clears them again. inject looks up each id through the
 * Finder, which requires the view to be present, then casts it to the field's widget type; reset
 * nulls the same four fields.
 */
package io.zaltevia.valmeto.club.albumdetail;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import io.zaltevia.baselibrary.view.scrollview.ReboundScrollView;
import io.zaltevia.valmeto.R;

public class AlbumDetailLessonFragment$$ViewInjector<T extends AlbumDetailLessonFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. The quoted field description goes with each call
        // so that a missing view or a wrong cast can be reported.
        View view;
        view = (View) finder.findRequiredView(source, R.id.rebound_scrollView, "field 'mReboundScrollView'");
        target.mReboundScrollView = (ReboundScrollView) finder.castView(view, R.id.rebound_scrollView, "field 'mReboundScrollView'");
        view = (View) finder.findRequiredView(source, R.id.tv_header, "field 'mTvHeader'");
        target.mTvHeader = (AppCompatTextView) finder.castView(view, R.id.tv_header, "field 'mTvHeader'");
        view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
        view = (View) finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'");
        target.mTvEmpty = (AppCompatTextView) finder.castView(view, R.id.tv_empty, "field 'mTvEmpty'");
    }

    @Override
    public void reset(T target) {
        target.mReboundScrollView = null;
        target.mTvHeader = null;
        target.mRecyclerView = null;
        target.mTvEmpty = null;
    }

}
