/*
 * Binds the agreement screen's title bar, web view and loading indicator into EulaActivity's
 * fields. All three lookups are required, so a missing id makes injection fail, and reset nulls
 * the same three fields.
 */
package io.zaltevia.valmeto.activity;

import android.view.View;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

public class EulaActivity$$ViewInjector<T extends io.zaltevia.valmeto.activity.EulaActivity>  implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
  }

  /**
   * Nulling the fields drops the activity's references to these views.
   */
  @Override public void reset(T target) {
    target.titleView = null;
    target.webView = null;
    target.loadingView = null;
  }
}
