/*
 * A process-wide pool that keeps at most one idle TouchWebView for reuse. getWebView returns the
 * pooled view, or builds one from the app context; if that throws, it flags an init error on
 * GTouchManager and returns null. recycleWebView detaches the view from its parent and clears it,
 * then keeps it if there is room or destroys it. Both methods lock on the pool instance.
 */
package com.growingio.android.sdk.gtouch.widget.webview;

import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.growingio.android.sdk.common.log.Logger;
import com.growingio.android.sdk.gtouch.GTouchManager;

import java.util.ArrayList;
import java.util.List;

public class WebViewPool {

    private static final String TAG = "WebViewPool";

    private static final int MAX_SIZE = 1;

    private final List<TouchWebView> mAvailable = new ArrayList<>();

    private static class SingleInstance {
        /**
         * The holder class creates the pool on the first getInstance call; class initialization
         * makes that thread-safe.
         */
        private static final WebViewPool INSTANCE = new WebViewPool();
    }

    private WebViewPool() {
    }

    public static WebViewPool getInstance() {
        return SingleInstance.INSTANCE;
    }

    @Nullable
    public synchronized TouchWebView getWebView() {
        TouchWebView mWebView;
        if (!mAvailable.isEmpty()) {
            mWebView = mAvailable.remove(0);
        } else {
            try {
                mWebView = new TouchWebView(GTouchManager.getInstance().getAppContext());
            } catch (Exception e) {
                Logger.e(TAG, e);
                GTouchManager.getInstance().setInitError(true);
                mWebView = null;
            }
        }

        return mWebView;
    }

    public synchronized void recycleWebView(TouchWebView webView) {
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.clearView();

            // When the pool is full, a view it already holds is left alone rather than destroyed.
            // With A pooled, recycle(A) keeps A, while recycle(B) destroys B.
            if (mAvailable.size() < MAX_SIZE) {
                mAvailable.add(webView);
            } else if (!mAvailable.contains(webView)) {
                // The view is stopped and JavaScript is turned off before destroy, so it is torn
                // down without a page still running.
                webView.stopLoading();
                webView.getSettings().setJavaScriptEnabled(false);
                webView.clearHistory();
                webView.removeAllViews();
                webView.destroy();
            }
        }
    }

}
