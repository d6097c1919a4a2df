/*
 * Binds BookFragment's annotated view fields from an inflated layout and clears them again. inject
 * looks up each id through ButterKnife's Finder, which fails with the field name in its message
 * when a required view is missing, then casts the view to the field's type. reset sets every bound
 * field back to null, which is why the fragment's delayed and network callbacks check for null
 * views.
 */
package io.zaltevia.valmeto.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.zaltevia.common.refresh.loadmore.GridViewWithHeaderAndFooter;
import io.zaltevia.common.refresh.loadmore.LoadMoreGridViewContainer;
import io.zaltevia.valmeto.R;

public class BookFragment$$ViewInjector<T extends io.zaltevia.valmeto.fragment.BookFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.bookTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.book_title, "field 'bookTitle'"), R.id.book_title, "field 'bookTitle'");
        target.gridView = (GridViewWithHeaderAndFooter) finder.castView((View) finder.findRequiredView(source, R.id.grid_view, "field 'gridView'"), R.id.grid_view, "field 'gridView'");
        target.loadMoreContainer = (LoadMoreGridViewContainer) finder.castView((View) finder.findRequiredView(source, R.id.container, "field 'loadMoreContainer'"), R.id.container, "field 'loadMoreContainer'");
        target.ptrFrame = (PtrClassicFrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.ptr_frame, "field 'ptrFrame'"), R.id.ptr_frame, "field 'ptrFrame'");
        // The failed-load layout is both a bound field and a click target, so one lookup serves
        // both.
        View view = (View) finder.findRequiredView(source, R.id.layout_load_failed, "field 'loadFailedLayout' and method 'onClickReload'");
        target.loadFailedLayout = view;
        // The debouncing listener drops rapid repeat clicks, so a quick double tap starts a single
        // reload.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickReload();
            }
        });
    }

    @Override
    public void reset(T target) {
        target.bookTitle = null;
        target.gridView = null;
        target.loadMoreContainer = null;
        target.ptrFrame = null;
        target.loadFailedLayout = null;
    }
}
