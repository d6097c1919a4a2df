/*
 * Shows the URL passed in the launch intent inside a `WebView` that is created in code and placed
 * in the loading container. The title bar follows the page title, and the loading indicator tracks
 * each page load. The back key steps back through the web history first. `launch` opens the page
 * only for a logged-in session and otherwise opens the login flow.
 */
package io.zaltevia.valmeto;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;
import butterknife.InjectView;

import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.service.SessionManager;
import io.zaltevia.valmeto.view.LoadingView;
import io.zaltevia.valmeto.view.TitleView;
import io.zaltevia.login.LoginNavigator;

public class Activity423WebDetailActivity extends SkeletonBaseActivity {

    @InjectView(R.id.loadingView)
    LoadingView loadingView;
    @InjectView(R.id.title_view)
    TitleView titleView;
    /**
     * `launch` writes the URL under this extra key and `initWebView` reads it.
     */
    private static final String URL_KEY = "url";
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_details);
        ButterKnife.inject(this);
        // The `WebView` is built with the activity context and added into the loading container.
        // `onDestroy` removes and destroys it.
        webView = new WebView(getContext());

        loadingView.addView(webView);
        titleView.setTitleText("");
        titleView.setLeftImage(R.mipmap.close_web);
        initWebView();
        // On recreation, the `WebView` state saved in `onSaveInstanceState` is restored after
        // `initWebView` has already started loading the intent URL.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        }
        EventTracker.trackPageShown();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        webView.saveState(outState);
    }

    @Override
    protected void onDestroy() {
        // The `WebView` is taken out of its parent before `destroy`, and both happen before the
        // activity's own teardown.
        loadingView.removeView(webView);
        webView.destroy();
        super.onDestroy();
        EventTracker.trackPageClosed();
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);// 设置支持JavaScript
        webView.setVerticalScrollBarEnabled(true);// 垂直滚动条显示
        webView.setHorizontalScrollBarEnabled(false);// 水平滚动条不显示
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.loadUrl(getIntent().getStringExtra(URL_KEY));
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);// webview支持插件
        webView.getSettings().setDomStorageEnabled(true);// webview的localStorage可用
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // Each page start turns the loading indicator on, and `onPageFinished` turns it
                // off.
                loadingView.setLoading(true);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                loadingView.setLoading(false);
                // The title is only replaced when the page reports one, so a page with no title
                // keeps the previous text.
                if (webView != null && webView.getTitle() != null) {
                    titleView.setTitleText(webView.getTitle());
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                titleView.setTitleText(title);
            }
        });
        /**按返回键，网页回退*/
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // The key event is consumed only on key-down of back while the `WebView` has
                // history. Otherwise `false` lets the activity handle the key.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent
                        .KEYCODE_BACK
                        && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                return false;
            }
        });
    }

    public static void launch(Activity activity, String url) {
        // Without a logged-in session, only the login flow is opened and the URL is not passed on.
        if (!SessionManager.getInstance().isLoggedIn()) {
            LoginNavigator.navigateToLogin(activity);
        } else {
            Intent intent = new Intent(activity, Activity423WebDetailActivity.class);
            intent.putExtra(URL_KEY, url);
            activity.startActivity(intent);
        }
    }
}
