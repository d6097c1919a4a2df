/*
 * Binds the views of DoubleElevenRulesActivity for ButterKnife. inject finds the web view and the
 * back button in source, then wires the button to onClickBack. reset clears the injected field.
 */
package io.zaltevia.valmeto.doubleeleven;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.zaltevia.valmeto.R;

public class DoubleElevenRulesActivity$$ViewInjector<T extends io.zaltevia.valmeto.doubleeleven.DoubleElevenRulesActivity>
		implements ButterKnife.Injector<T> {
	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView throws if the layout lacks this id; the quoted text only labels the
		// target in that error.
		view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
		target.mWebView = finder.castView(view, R.id.web_view, "field 'mWebView'");
		view = finder.findRequiredView(source, 2131296741, "method 'onClickBack'");
		// The listener is debounced, so repeated taps on back in quick succession reach
		// onClickBack only once.
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View view) {
				target.onClickBack();
							}
		});
	}

	@Override public void reset(T target) {
		target.mWebView = null;
	}
}
