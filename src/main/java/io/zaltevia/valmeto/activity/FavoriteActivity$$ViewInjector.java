/*
 * Connects FavoriteActivity's title bar, list, load-more container and loading indicator to the
 * layout by id, failing with the field description when any id is missing. reset nulls those four
 * references. The container id is cast into loadMoreContainer, so the layout must use a
 * LoadMoreListViewContainer under that id.
 */
package io.zaltevia.valmeto.activity;

import android.view.View;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

public class FavoriteActivity$$ViewInjector<T extends FavoriteActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.container, "field 'loadMoreContainer'");
    target.loadMoreContainer = finder.castView(view, R.id.container, "field 'loadMoreContainer'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
  }

  @Override public void reset(T target) {
    target.titleView = null;
    target.listView = null;
    target.loadMoreContainer = null;
    target.loadingView = null;
  }
}
