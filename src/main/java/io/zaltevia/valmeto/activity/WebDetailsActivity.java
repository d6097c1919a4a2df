/*
 * Shows a web page whose URL comes from the intent that newIntent builds, inside a WebView with
 * JavaScript and DOM storage turned on. The chrome and view clients keep the title bar matched to
 * the page title and turn the loading indicator on and off around each page load. Ordinary links
 * load in the WebView, while app links go to LinkUtils. The back key first steps back through the
 * WebView's history, and the WebView's state is saved and restored along with the activity's.
 */
package io.zaltevia.valmeto.activity;

import android.annotation.SuppressLint;
import android.content.Context;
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

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.utils.LinkUtils;
import io.zaltevia.valmeto.view.LoadingView;
import io.zaltevia.valmeto.view.TitleView;

import java.util.Map;

import org.json.JSONObject;

public class WebDetailsActivity extends SkeletonBaseActivity {

    @InjectView(R.id.title_view)
    TitleView titleView;
    @InjectView(R.id.webView)
    WebView webView;
    @InjectView(R.id.loadingView)
    LoadingView loadingView;

    private static final String URL_KEY = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_details);
        ButterKnife.inject(this);
        titleView.setTitleText("");
        titleView.setLeftImage(R.mipmap.close_web);
        initWebView();
        // restoreState runs after initWebView has started loading the intent's URL, so the saved
        // WebView state is applied on top of that load.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        }
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // newIntent stores the address under URL_KEY, and this is the only place it is read.
        String url = getIntent().getStringExtra(URL_KEY);
        webView.loadUrl(url);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setDomStorageEnabled(true);
        // Both clients are field initializers that run when the activity is constructed, so they
        // already exist when they are attached here.
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                // Only a back key-down is consumed, and only while there is history left;
                // otherwise returning false passes the key on to normal back handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                    webView.goBack();
                    handled = true;
                }
                return handled;
            }
        });
    }

    WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Titles arrive here and again in onPageFinished, so the title bar ends up with
            // whichever comes last.
            setPageTitle(title);
        }
    };

    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            loadingView.setLoading(true);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true in every case means the WebView never loads a link by itself:
            // ordinary links are loaded again explicitly in this view, and app links go to
            // LinkUtils instead.
            if (!LinkUtils.isAppLink(url)) {
                view.loadUrl(url);
            } else {
                LinkUtils.openLink(getContext(), url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            loadingView.setLoading(false);
            // getTitle can be null before a page has a title, so the title bar is updated only
            // when a title exists.
            if (view != null && view.getTitle() != null) {
                setPageTitle(view.getTitle());
            }
        }

    };


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the WebView's history into the same bundle that onCreate later passes to
        // restoreState.
        webView.saveState(outState);
    }

    private void setPageTitle(String title) {
        titleView.setTitleText(title);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwarding the lifecycle lets the WebView pause and resume its own work along with the
        // activity.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onResponse(JSONObject response, int requestCode) {

    }

    @Override
    protected Map<String, String> getParams(int type) {
        // Returns null instead of a map; this screen builds no request parameters.
        return null;
    }

    /**
     * Builds the intent that carries the url under URL_KEY, which initWebView reads for the first
     * load.
     */
    public static Intent newIntent(Context context, String url) {
        Intent intent = new Intent(context, WebDetailsActivity.class);
        intent.putExtra(URL_KEY, url);
        return intent;
    }
}
