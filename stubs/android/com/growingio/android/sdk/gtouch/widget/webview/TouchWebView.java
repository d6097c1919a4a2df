/*
 * Stand-in for the GrowingIO touch SDK (gtouch): com.growingio.android.sdk.gtouch.widget.webview.TouchWebView,
 * the web view that shows a pop-up page (the SDK's own BaseWebView).
 */
package com.growingio.android.sdk.gtouch.widget.webview;

import android.content.Context;

public class TouchWebView extends BaseWebView {
    public TouchWebView(Context context) {
        super(context);
    }
}
