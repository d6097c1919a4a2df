/*
 * Shows a web page from the API_CARD host where the user enters an address, and reports back to
 * the screen that opened it. launch starts the activity with an activityId and returns an
 * Observable that turns the value later posted under KEY_USEFUL_ADDRESS into a Boolean. onCreate
 * finds the views and calls init, which configures the WebView, loads the page with that id, wires
 * the loading indicator, title and back key, and registers JSBridge as "AndroidWebView". The page
 * calls the bridge to report success, which posts "true" and finishes, or to read the activity id
 * and the user token. The token reaches only pages on the API host; when the user is logged out,
 * generalPurpose_getUserToken starts login, and loginSuccess then runs init again or finishes.
 */
package io.zaltevia.valmeto.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;

import io.zaltevia.app.abtest.manager.ExperimentManager;
import io.zaltevia.baselibrary.ActivityResultBus;
import io.zaltevia.baselibrary.api.Api;
import io.zaltevia.baselibrary.user.bean.UserInfoModel;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.helper.WebViewHelper;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;

/**
 * 填写有用更多地址
 */
public class UsefulAddressActivity extends SkeletonUMBaseActivity {

    /**
     * Bus key shared by the emitter in getAddressSuccess and the subscriber in launch; both must
     * use the same string or the caller never hears the result.
     */
    private static final String KEY_USEFUL_ADDRESS = "UsefulAddressActivity";


    private TitleView titleView;
    private WebView webView;
    private static final int LOGIN_REQUEST_CODE = 10002;
    private LinearLayoutCompat llLoading;


    /**
     * 当前页面是否属于接口域名
     */
    private boolean isApiPage(String url) {
        // A null URL never counts as the API page.
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri base = Uri.parse(Api.API_CARD);
        // The host is compared ignoring case, but the scheme must match exactly, so the same host
        // over a different scheme is rejected; a base URL with no host rejects every page.
        return base.getHost() != null && base.getHost().equalsIgnoreCase(page.getHost())
                && TextUtils.equals(base.getScheme(), page.getScheme());
    }

    /**
     * 返回
     */
    private void getAddressSuccess() {
        // Posts the string "true", which the mapping in launch turns back into Boolean.TRUE.
        ActivityResultBus.observe(KEY_USEFUL_ADDRESS, true + "");
        finish();
    }

    @SuppressLint("JavascriptInterface")
    private void init() {

        WebSettings webSettings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of web contents is switched on only for builds flagged debuggable,
            // and only on KitKat or later where the call exists.
            if (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        webSettings.setJavaScriptEnabled(true);
        // 设置是否显示滚动条
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // The id is appended as is; if the extra is missing, string concatenation puts the text
        // "null" into the query.
        webView.loadUrl(Api.API_CARD + "receivingAddress/receivingAddress.html?id=" + getIntent().getStringExtra("activityId"));

        WebSettings setting = webView.getSettings();
        setting.setPluginState(WebSettings.PluginState.ON);
        setting.setDomStorageEnabled(true);
        setting.setUserAgentString(setting.getUserAgentString().concat(" zaltevia/v5.3.2"));
        setting.setSavePassword(false);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the loading view once a page finishes and uses the page title when there
                // is one; onReceivedTitle may set the same title earlier.
                llLoading.setVisibility(View.GONE);
                if (view != null && view.getTitle() != null) {
                    titleView.setTitleText(view.getTitle());
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The loading view is shown again at each page start, including navigations inside
                // the web view.
                llLoading.setVisibility(View.VISIBLE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                titleView.setTitleText(title);
            }
        });

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Back is handled: it steps back through web history and
                // returns true to consume the key; with no history it returns false so the
                // activity handles Back itself.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                        //点的是回退键
                        if (webView.canGoBack()) {
                            webView.goBack();
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        // 设置支持使用JavaScript
        webView.addJavascriptInterface(new JSBridge(this, getIntent().getStringExtra("activityId")), "AndroidWebView");

    }

    public static Observable<Boolean> launch(AppCompatActivity activity, String activityId) {
        Intent intent = new Intent(activity, UsefulAddressActivity.class);
        intent.putExtra("activityId", activityId);
        activity.startActivity(intent);
        // Subscribes right after starting the activity; any posted value other than "true" maps to
        // false.
        return ActivityResultBus.subscribe(activity, KEY_USEFUL_ADDRESS).map(new Function<String, Boolean>() {
            @Override
            public Boolean apply(String value) throws Exception {
                return Boolean.TRUE.toString().equals(value);
            }
        });
    }


    /**
     * 登录和刷新
     */
    private void loginAndReFresh() {
        // The result comes back through loginSuccess with this request code.
        showLoginActivity(LOGIN_REQUEST_CODE);
    }

    @Override
    public void loginSuccess(int requestCode, UserInfoModel loginInfo) {
        super.loginSuccess(requestCode, loginInfo);
        // A successful login runs init again, reloading the page so it can ask for the token once
        // more; a null login result closes the screen.
        if (loginInfo != null) {
            init();
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be found before init, because the clients set up there use titleView and
        // llLoading.
        setContentView(R.layout.activity_web_common_details);
        titleView = findViewById(R.id.title_view);
        webView = findViewById(R.id.webview);
        llLoading = findViewById(R.id.llLoading);
        titleView.setTitleText("");
        titleView.showBackButton();
        init();
    }

    /**
     * 本地分发方法
     */
    public class JSBridge {
        /**
         * Held weakly so the bridge does not keep the activity alive; every use checks for null
         * first.
         */
        private final WeakReference<UsefulAddressActivity> mActivity;
        private final String mActivityId;

        public JSBridge(UsefulAddressActivity activity, String activityId) {
            mActivity = new WeakReference<>(activity);
            mActivityId = activityId;
        }

        /**
         * 该方法可以被js调用到，通知地址填写成功
         */
        @JavascriptInterface
        public void addressSuccessfulNotice(String mouthpiece) {
            if (mActivity.get() != null) {
                mActivity.get().getAddressSuccess();
            }

        }


        /**
         * 实验策略
         */
        @JavascriptInterface
        public void generalPurpose_abTest(String mouthpiece) {
            // Passes the page's argument, the web view and the activity, which may already be
            // null.
            ExperimentManager.getInstance().getExperimentToWeb(mouthpiece, webView, mActivity.get());
        }


        @JavascriptInterface
        public String generalPurpose_getActivityId() {

            return mActivityId;
        }

        /**
         * 该方法可以被js调用到，未登录时跳转登录
         */
        @JavascriptInterface
        public String generalPurpose_getUserToken() {

            // The token is handed only to pages on the API host, judged by the page the web view
            // shows when it asks. Any other page gets null.
            if (!isApiPage(WebViewHelper.getPageUrl(webView))) {
                return null;
            }
            // When logged out, login is started and null is returned now; the token is only
            // available after login succeeds and init reloads the page.
            if (UserService.getInstance().isLoggedIn()) {
                return UserService.getInstance().getUserBean().getToken();
            } else {
                if (mActivity.get() != null) {
                    mActivity.get().loginAndReFresh();
                }
                return null;
            }
        }

        /**
         * 该方法可以被js调用到
         */
        @JavascriptInterface
        public String generalPurpose_getUserTokenWithoutLogin() {

            // Same host check as above, but a logged-out user gets null without being sent to
            // login.
            if (!isApiPage(WebViewHelper.getPageUrl(webView))) {
                return null;
            }
            if (UserService.getInstance().isLoggedIn()) {
                return UserService.getInstance().getUserBean().getToken();
            } else {

                return null;
            }
        }
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }
}
