/*
 * Looks up ImageShowActivity's title bar and photo view by id and stores them in its fields;
 * ButterKnife throws if either view is absent. reset sets both fields back to null. No click
 * listeners are bound here.
 */
package io.zaltevia.valmeto.activity;

import android.view.View;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

public class ImageShowActivity$$ViewInjector<T extends io.zaltevia.valmeto.activity.ImageShowActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.cover_bg, "field 'coverBg'");
    target.coverBg = finder.castView(view, R.id.cover_bg, "field 'coverBg'");
  }

  @Override public void reset(T target) {
    target.titleView = null;
    target.coverBg = null;
  }
}
