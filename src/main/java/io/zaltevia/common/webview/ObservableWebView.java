/*
 * Extends the platform WebView so that one listener hears about each scroll position change.
 * onScrollChanged runs the WebView's own handling first, then passes the new horizontal and
 * vertical offsets to the callback if one is set. Setting a callback replaces the previous one,
 * and setting null stops the forwarding.
 */
package io.zaltevia.common.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ObservableWebView extends WebView {

    private OnScrollChangedCallback onScrollChangedCallback;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableWebView(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Calling super first keeps normal WebView scroll handling. The callback receives only the
        // new offsets; oldl and oldt are dropped.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedCallback != null) {
            onScrollChangedCallback.onScrolled(l, t);
        }
    }

    public OnScrollChangedCallback getOnScrollChangedCallback() {
        return onScrollChangedCallback;
    }

    public void setOnScrollChangedCallback(
            final OnScrollChangedCallback onScrollChangedCallback) {
        this.onScrollChangedCallback = onScrollChangedCallback;
    }

    /**
     * l and t are the new horizontal and vertical scroll offsets passed straight from
     * onScrollChanged.
     */
    public interface OnScrollChangedCallback {
        public void onScrolled(int l, int t);
    }
}
