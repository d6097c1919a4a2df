/*
 * Shows a tutorial web page in a WebView with a close button. onCreate injects the views and calls
 * loadPage. loadPage turns on JavaScript, hides the scrollbars, starts loading the URL and
 * installs a WebViewClient whose onPageFinished turns the LoadingView off. The screen sends no API
 * requests, so handleResponse is empty and buildParams returns null.
 */
package io.zaltevia.valmeto.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.view.LoadingView;

import java.util.Map;

import org.json.JSONObject;

public class NoteDriftTutorialActivity extends SkeletonBaseActivity {
    @InjectView(R.id.close_web_btn)
    RelativeLayout closeWebBtn;
    @InjectView(R.id.web_title)
    RelativeLayout webTitle;
    @InjectView(R.id.webView)
    WebView webView;
    @InjectView(R.id.loadingView)
    LoadingView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notedrifttuts);
        // Injection must come before loadPage, which uses webView and loadingView.
        ButterKnife.inject(this);
        loadPage("http://gw.booknotes.example/app/notedrifttuts");
    }


    @Override
    protected void handleResponse(JSONObject response, int type) {

    }

    @Override
    protected Map<String, String> buildParams(int type) {
        return null;
    }

    @OnClick(R.id.close_web_btn)
    public void click() {
        finish();
    }

    private void loadPage(String url) {
        // WebView starts with JavaScript off, so it is turned on here before the page loads.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.loadUrl(url);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The loading indicator is turned off only in onPageFinished, so it stays visible
                // until the page reports that it has finished.
                loadingView.setLoading(false);
            }
        });
    }
}
