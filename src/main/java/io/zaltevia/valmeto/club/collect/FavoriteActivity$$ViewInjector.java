/*
 * Binds the six views of FavoriteActivity's layout into the activity's fields, and nulls them in
 * reset. The six are the title bar, list, load-more container, pull-to-refresh frame, empty view
 * and load-failed view. Each view is found by id with findRequiredView and then cast to the
 * field's type by castView; the quoted string names the field in any error. FavoriteActivity runs
 * this through ButterKnife.inject(this) right after setContentView.
 */
package io.zaltevia.valmeto.club.collect;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.common.refresh.loadmore.LoadMoreListViewContainer;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.view.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class FavoriteActivity$$ViewInjector<T extends FavoriteActivity> implements ButterKnife.Injector<T> {

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
        target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
        view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
        target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
        // The layout id here is R.id.container, even though the field it fills is named
        // loadMoreContainer.
        view = finder.findRequiredView(source, R.id.container, "field 'loadMoreContainer'");
        target.loadMoreContainer = finder.castView(view, R.id.container, "field 'loadMoreContainer'");
        view = finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'");
        target.mPtrFrame = finder.castView(view, R.id.ptr_frame, "field 'mPtrFrame'");
        view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
        target.mEmptyView = finder.castView(view, R.id.empty_view, "field 'mEmptyView'");
        view = finder.findRequiredView(source, R.id.load_failed_view, "field 'mLoadFailedView'");
        target.mLoadFailedView = finder.castView(view, R.id.load_failed_view, "field 'mLoadFailedView'");
    }

    /**
     * Clears every field that inject sets, so the activity stops holding those views.
     */
    @Override public void reset(T target) {
        target.titleView = null;
        target.listView = null;
        target.loadMoreContainer = null;
        target.mPtrFrame = null;
        target.mEmptyView = null;
        target.mLoadFailedView = null;
    }
}
