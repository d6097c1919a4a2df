/*
 * Binds the title_view id to EmptyActivity's mTvTitleView through ButterKnife, failing if the id
 * is missing, and reset clears the field back to null.
 */
package io.zaltevia.valmeto.activity;

import android.view.View;

import butterknife.ButterKnife;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;

public class EmptyActivity$$ViewInjector<T extends EmptyActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.title_view, "field 'mTvTitleView'");
    target.mTvTitleView = (TitleView) finder.castView(view, R.id.title_view, "field 'mTvTitleView'");
  }

  @Override public void reset(T target) {
    target.mTvTitleView = null;
  }
}
