/*
 * Attaches NoteDriftTutorialActivity's close button, title bar, WebView and LoadingView to its
 * fields. Each lookup is required, so a missing id fails inject. The close view is looked up once
 * and serves both as closeWebBtn and as the source of debounced clicks that call target.click.
 * reset nulls all four fields, and the close listener stays attached to its view.
 */
package io.zaltevia.valmeto.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.view.LoadingView;

public class NoteDriftTutorialActivity$$ViewInjector<T extends NoteDriftTutorialActivity> implements ButterKnife.Injector<T> {

    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.close_web_btn, "field 'closeWebBtn' and method 'click'");
        target.closeWebBtn = (RelativeLayout) finder.castView(view, R.id.close_web_btn, "field 'closeWebBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p1) {
                target.click();
            }
        });
        target.webTitle = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.web_title, "field 'webTitle'"), R.id.web_title, "field 'webTitle'");
        target.webView = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.webView, "field 'webView'"), R.id.webView, "field 'webView'");
        target.loadingView = (LoadingView) finder.castView((View) finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'"), R.id.loadingView, "field 'loadingView'");
    }

    public void reset(T target) {
        target.closeWebBtn = null;
        target.webTitle = null;
        target.webView = null;
        target.loadingView = null;
    }
}
