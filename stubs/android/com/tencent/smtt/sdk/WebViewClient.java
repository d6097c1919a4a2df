/*
 * Stand-in for Tencent X5 web core (TBS SDK): com.tencent.smtt.sdk.WebViewClient. Its callbacks
 * take the X5 WebView; the system WebView's callbacks are handed on to them.
 */
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

public class WebViewClient extends android.webkit.WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
        return view instanceof WebView && shouldOverrideUrlLoading((WebView) view, url);
    }

    @Override
    public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
        if (view instanceof WebView) {
            onPageStarted((WebView) view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(android.webkit.WebView view, String url) {
        if (view instanceof WebView) {
            onPageFinished((WebView) view, url);
        }
    }
}
