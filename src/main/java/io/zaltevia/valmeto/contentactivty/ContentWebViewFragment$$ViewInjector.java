/*
 * Binds the fragment's view field for ButterKnife. inject finds the required framelayout view in
 * the source, casts it and stores it in mFrameLayout. reset sets that field back to null when
 * ButterKnife.reset is called.
 */
package io.zaltevia.valmeto.contentactivty;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

public class ContentWebViewFragment$$ViewInjector<T extends ContentWebViewFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.framelayout, "field 'mFrameLayout'");
    target.mFrameLayout = finder.castView(view, R.id.framelayout, "field 'mFrameLayout'");
  }

  @Override public void reset(T target) {
    target.mFrameLayout = null;
  }
}
