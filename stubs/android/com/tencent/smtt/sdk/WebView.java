/*
 * Stand-in for Tencent X5 web core (TBS SDK): com.tencent.smtt.sdk.WebView. The X5 engine is not
 * rebuilt; this WebView is the system's android.webkit.WebView, as X5 itself falls back to when
 * its core is not loaded.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

public class WebView extends android.webkit.WebView {

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
