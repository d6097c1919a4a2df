/*
 * Shows the user service agreement and privacy policy page in a WebView, with a titled header and
 * a back button. The page is loaded from a path under the Api.API_CARD base, with JavaScript
 * enabled and both scrollbars hidden.
 */
package io.zaltevia.login.login.eula;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.zaltevia.baselibrary.api.Api;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.login.R;

/**
 * 用户服务协议和隐私政策页面
 */
public class EulaActivity extends BaseActivity {

    private TitleView titleView;
    private WebView webView;

    /**
     * The URL is loaded before the WebViewClient is set, and that client only defers to the
     * default onPageFinished.
     */
    private void setWebView(String path) {
        // 启用js脚本
        webView.getSettings().setJavaScriptEnabled(true);
        // 禁用垂直滚动条
        webView.setVerticalScrollBarEnabled(false);
        // 注意不要忘记添加网络权限
        // 禁用水平滚动条
        webView.setHorizontalScrollBarEnabled(false);
        // 进入网站
        webView.loadUrl(path);
        // 设置WebViewClient
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // 页面加载完成回调方法
                super.onPageFinished(view, url);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        titleView = (TitleView) findViewById(R.id.title_view);
        webView = (WebView) findViewById(R.id.webView);

        titleView.setTitleText("用户服务协议和隐私政策");
        titleView.showBackButton();

        // The relative path is appended directly to Api.API_CARD, so the base needs a trailing
        // slash for the URL to be well formed.
        setWebView(Api.API_CARD + "app/eula/index.html");
    }

}
