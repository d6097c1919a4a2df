/*
 * Binds the web details screen's three views: inject finds each id in source and casts it into the
 * target's webView, titleView and loadingView fields, and reset sets those same fields back to
 * null.
 */
package io.zaltevia.valmeto.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.view.LoadingView;
import io.zaltevia.valmeto.view.TitleView;

public class WebDetailsActivity$$ViewInjector<T extends io.zaltevia.valmeto.activity.WebDetailsActivity>
		implements ButterKnife.Injector<T> {
	/**
	 * findRequiredView throws when an id is absent, so the layout needs all three ids.
	 */
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
		target.webView = finder.castView(view, R.id.webView, "field 'webView'");
		view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
		target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
		view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
		target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
	}

	@Override public void reset(T target) {
		target.webView = null;
		target.titleView = null;
		target.loadingView = null;
	}
}
