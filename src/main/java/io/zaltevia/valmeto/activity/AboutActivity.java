/*
 * Shows the app's about page from Api.API_CARD in a WebView, under a title bar whose back button
 * steps back through the page history before it closes the screen. A JSBridge object is given to
 * page scripts as AndroidWebView. Its two methods return the logged-in user's token only to pages
 * that WebViewHelper.isAppPage accepts; one of them also opens the login screen when no user is
 * logged in.
 */
package io.zaltevia.valmeto.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.zaltevia.baselibrary.api.Api;
import io.zaltevia.baselibrary.utils.AppInfoUtils;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.helper.WebViewHelper;
import io.zaltevia.lib.basic.service.UserService;

import java.lang.ref.WeakReference;

@Route(path = "/app/AboutActivity")
public class AboutActivity extends SkeletonBaseActivity {

    public TitleView titleView;
    public WebView webView;

    public class JSBridge {

        /**
         * The activity is held weakly, so a page that keeps the bridge does not keep the activity
         * alive.
         */
        private final WeakReference<SkeletonBaseActivity> mActivity;

        public JSBridge(SkeletonBaseActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @JavascriptInterface
        public String generalPurpose_getUserToken() {
            if (!WebViewHelper.isAppPage(webView)) {
                return null;
            }
            if (UserService.getInstance().isLoggedIn()) {
                String token = UserService.getInstance().getUserBean().getToken();
                return token;
            } else {
                // Only checks that the activity still exists; the login itself goes through the
                // outer activity's loginAndReFresh.
                if (mActivity.get() != null) {
                    loginAndReFresh();
                }
                return null;
            }
        }

        @JavascriptInterface
        public String generalPurpose_getUserTokenWithoutLogin() {
            if (!WebViewHelper.isAppPage(webView)) {
                return null;
            }
            if (UserService.getInstance().isLoggedIn()) {
                return UserService.getInstance().getUserBean().getToken();
            }
            return null;
        }
    }

    private Object getJSBridge() {
        // Each call builds a new bridge bound to this activity.
        return new JSBridge(this);
    }

    private void loginAndReFresh() {
        showLoginActivity();
    }


    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        titleView = findViewById(R.id.title_view);
        webView = findViewById(R.id.webView);

        titleView.setTitleText(getString(R.string.about_me));
        titleView.showBackButton();
        titleView.setListener(new TitleView.TitleClickListener() {
            @Override
            public boolean onLeft() {
                // While the WebView has history, the back button goes back one page instead of
                // leaving the screen.
                if (webView.canGoBack()) {
                    webView.goBack();
                    return false;
                } else {
                    AboutActivity.this.finish();
                    return super.onLeft();
                }
            }
        });
        // The installed version name goes into the query, so with version name "1.0" the page is
        // API_CARD followed by "app/about/index.html?version=1.0".
        setWebView(Api.API_CARD + "app/about/index.html?version=" + AppInfoUtils.getAppVersionName(this));
    }

    @SuppressLint("JavascriptInterface")
    private void setWebView(String url) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUserAgentString(webView.getSettings().getUserAgentString().concat(" zaltevia/v5.3.2"));
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.loadUrl(url);
        webView.addJavascriptInterface(getJSBridge(), "AndroidWebView");
        // Having a WebViewClient set makes links open inside this WebView rather than in another
        // app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url1) {
                super.onPageFinished(view, url1);
            }
        });
    }

}
