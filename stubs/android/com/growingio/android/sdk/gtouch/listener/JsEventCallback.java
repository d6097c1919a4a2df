/*
 * Stand-in for the GrowingIO touch SDK (gtouch): com.growingio.android.sdk.gtouch.listener.JsEventCallback,
 * what a pop-up's page asks of its window.
 */
package com.growingio.android.sdk.gtouch.listener;

public interface JsEventCallback {
    void closeSelf();

    void openUrl(String url);
}
