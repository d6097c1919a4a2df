/*
 * Binds the view with id recyclerView from the source into the target's mRecyclerView, naming the
 * field if the view is missing; reset clears it to null.
 */
package io.zaltevia.valmeto.view;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

public class SwitchApiPopupWindow$$ViewInjector<T extends SwitchApiPopupWindow> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");
  }

  @Override public void reset(T target) {
    target.mRecyclerView = null;
  }
}
