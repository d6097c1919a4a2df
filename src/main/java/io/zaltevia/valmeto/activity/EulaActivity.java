/*
 * Shows the user agreement. After injecting the title bar, web view and loading indicator,
 * onCreate sets the title and back icon, turns the loading indicator on and loads a fixed web
 * address. The WebViewClient turns the indicator off once the page finishes loading. The two
 * request hooks from the base class are left empty.
 */
package io.zaltevia.valmeto.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;
import butterknife.InjectView;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.view.LoadingView;
import io.zaltevia.valmeto.view.TitleView;

import java.util.Map;

import org.json.JSONObject;

/**
 * 用户协议页面
 */
public class EulaActivity extends SkeletonBaseActivity {

    // 标题
    @InjectView(R.id.title_view)
    TitleView titleView;

    // 网页控件
    @InjectView(R.id.webView)
    WebView webView;

    // loading内容
    @InjectView(R.id.loadingView)
    LoadingView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the about screen's layout, which must contain the title_view, webView and
        // loadingView ids that the injector requires.
        setContentView(R.layout.activity_about);
        ButterKnife.inject(this);

        titleView.setTitleText(getString(R.string.user_eula));
        titleView.setBackIcon();

        loadingView.setLoading(true);
        String eulaUrl = "http://api.bookclub.example/app/eula";
        loadPage(eulaUrl);
    }

    private void loadPage(String url) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.loadUrl(url);

        // This client is what hides the loading indicator; without it the indicator would stay on
        // after the page loads.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingView.setLoading(false);
            }
        });
    }

    @Override
    protected void handleResponse(JSONObject o, int id) {

    }

    @Override
    protected Map<String, String> getRequestParams(int id) {
        return null;
    }

}
