/*
 * A WebView that turns on JavaScript and DOM storage, exposes an InjectedJsObject to page scripts,
 * and turns URLs in its own internal scheme into JsEventCallback calls. Page events pass through
 * an inner WebViewClient that forwards them to an optional WrapWebViewClient. Load start is
 * reported from loadUrl, failure from onReceivedError, and success from onPageFinished once per
 * load when no error occurred. The flags mIsError and mIsFinished are reset by each loadUrl and
 * gate those callbacks. The first finish after each loadUrl also injects the window.gio script.
 * The callback and the wrapper are set through setters and may stay null.
 */
package com.growingio.android.sdk.gtouch.widget.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.growingio.android.sdk.gtouch.listener.JsEventCallback;
import com.growingio.android.sdk.gtouch.listener.WrapWebViewClient;

public class BaseWebView extends WebView {

    /**
     * Any URL that starts with this prefix is consumed by dispatchJsEvent, even if it matches none
     * of the known commands, so the WebView never navigates to it.
     */
    private static final String SCHEME = "growing.internal";

    private static final String CLOSE = "growing.internal://close-web-view";
    private static final String OPEN_URL = "growing.internal://open-url?url=";
    private static final String ERROR = "growing.internal://gtouch-error";

    private WrapWebViewClient mWrapWebViewClient;
    private JsEventCallback mJsEventCallback;

    /**
     * Set only by main-frame load errors; once set, it suppresses onLoadSuccess for the current
     * load.
     */
    private boolean mIsError = false;
    /**
     * Makes the onPageFinished work run only once per loadUrl, even when the WebView reports
     * finish more than once.
     */
    private boolean mIsFinished = false;

    public BaseWebView(Context context) {
        super(context);
        init();
    }

    @Override
    public void loadUrl(String url) {
        // The flags are cleared before loading, so an error or finish from the previous page
        // cannot suppress callbacks for this one.
        mIsFinished = false;
        mIsError = false;

        if (mWrapWebViewClient != null) {
            // Start is reported here rather than from WebViewClient.onPageStarted, so only loads
            // begun through this method notify the wrapper.
            mWrapWebViewClient.onPageStarted(this, url);
        }

        super.loadUrl(url);
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);

        //javascript调用
        addJavascriptInterface(new InjectedJsObject(), InjectedJsObject.getJsObjectName());

        setWebViewClient(new WebViewClient() {

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Internal-scheme URLs are checked first, then the wrapper, then the default;
                // returning true cancels the navigation.
                return dispatchJsEvent(url)
                        || (mWrapWebViewClient != null && mWrapWebViewClient.shouldOverrideUrlLoading(view, url))
                        || super.shouldOverrideUrlLoading(view, url);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                return dispatchJsEvent(url)
                        || (mWrapWebViewClient != null && mWrapWebViewClient.shouldOverrideUrlLoading(view, url))
                        || super.shouldOverrideUrlLoading(view, request);
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // From M on, the framework's default for the newer overload calls this one for
                // main-frame errors; the version check keeps those failures from being reported
                // twice.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    mIsError = true;
                    if (mWrapWebViewClient != null) {
                        mWrapWebViewClient.onLoadFailed(view, errorCode, description, failingUrl);
                    }
                }
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame errors mark the page as failed; errors for images or scripts are
                // ignored.
                if (request.isForMainFrame()) {
                    mIsError = true;
                    if (mWrapWebViewClient != null) {
                        mWrapWebViewClient.onLoadFailed(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
                    }
                }
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // A null response from the wrapper falls through to the default, which lets the
                // WebView fetch the resource itself.
                if (mWrapWebViewClient != null) {
                    WebResourceResponse response = mWrapWebViewClient.shouldInterceptRequest(view, request);
                    if (response != null) {
                        return response;
                    }
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (mWrapWebViewClient != null) {
                    WebResourceResponse response = mWrapWebViewClient.shouldInterceptRequest(view, url);
                    if (response != null) {
                        return response;
                    }
                }
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!mIsFinished) {
                    mIsFinished = true;
                    injectedGioFun();
                    // A failed load still gets the script injected, but only a load with no error
                    // reports success.
                    if (!mIsError && mWrapWebViewClient != null) {
                        mWrapWebViewClient.onLoadSuccess(view, url);
                    }
                }
                super.onPageFinished(view, url);
            }
        });
    }

    private void injectedGioFun() {
        // evaluateJavascript exists from KITKAT on; older versions run the javascript: URL through
        // loadUrl instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                evaluateJavascript(InjectedJsObject.injectedJsFun(), new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            } catch (Exception e) {
                // super.loadUrl bypasses the override, so injecting the script neither resets the
                // flags nor reports a new page start.
                super.loadUrl(InjectedJsObject.injectedJsFun());
            }
        } else {
            super.loadUrl(InjectedJsObject.injectedJsFun());
        }
    }

    /**
     * Returns true when the URL was consumed. Without a callback, even internal-scheme URLs fall
     * through to the wrapper and the default handler.
     */
    private boolean dispatchJsEvent(String url) {
        if (mJsEventCallback == null || TextUtils.isEmpty(url)) {
            return false;
        }

        if (CLOSE.equals(url)) {
            mJsEventCallback.closeSelf();
        } else if (ERROR.equals(url)) {
            // error events are consumed without further handling
        } else if (url.startsWith(OPEN_URL)) {
            String openUrl = getOpenUrl(url);
            mJsEventCallback.openUrl(openUrl);
        } else if (!url.startsWith(SCHEME)) {
            return false;
        }

        return true;
    }

    private String getOpenUrl(String url) {
        // Only called after the OPEN_URL prefix check, so the start index never exceeds the URL's
        // length.
        int beginIndex = OPEN_URL.length();
        int endIndex = url.length();
        return url.substring(beginIndex, endIndex);
    }

    public void setJsEventCallback(JsEventCallback jsEventCallback) {
        mJsEventCallback = jsEventCallback;
    }

    public void setWrapWebViewClient(WrapWebViewClient wrapWebViewClient) {
        mWrapWebViewClient = wrapWebViewClient;
    }
}
