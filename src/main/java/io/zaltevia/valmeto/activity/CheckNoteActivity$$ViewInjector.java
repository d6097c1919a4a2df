/*
 * Binds CheckNoteActivity's single title view by its id, failing if the layout lacks it; reset
 * sets the field back to null.
 */
package io.zaltevia.valmeto.activity;

import android.view.View;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

public class CheckNoteActivity$$ViewInjector<T extends CheckNoteActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.titleView = finder.castView((View) finder.findRequiredView(source, R.id.title_view, "field 'titleView'"), R.id.title_view, "field 'titleView'");
  }

  @Override public void reset(T target) {
    target.titleView = null;
  }
}
