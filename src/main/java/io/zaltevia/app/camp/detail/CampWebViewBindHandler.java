/*
 * Callback that is handed a RecyclerViewFitWebView through onAddJsBridge so the implementer can
 * set up its JavaScript bridge.
 */
package io.zaltevia.app.camp.detail;

import io.zaltevia.lib.basic.widget.RecyclerViewFitWebView;

public interface CampWebViewBindHandler {

    void onAddJsBridge(RecyclerViewFitWebView webView);
}
