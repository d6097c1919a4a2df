/*
 * Binds TimeSwitchActivity's two view fields through ButterKnife. inject finds title_view and
 * recycler in the source, reporting the named field if either is missing, then casts them into
 * mTitle and mRecycler. reset sets both back to null.
 */
package io.zaltevia.valmeto.activity;

import android.view.View;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

public class TimeSwitchActivity$$ViewInjector<T extends TimeSwitchActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title_view, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.recycler, "field 'mRecycler'");
  }

  @Override public void reset(T target) {
    target.mTitle = null;
    target.mRecycler = null;
  }
}
