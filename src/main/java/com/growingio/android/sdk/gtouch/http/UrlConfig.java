/*
 * Supplies the message host from the touch config, falling back to a built-in default when the
 * configured host is null or empty.
 */
package com.growingio.android.sdk.gtouch.http;

import android.text.TextUtils;

import com.growingio.android.sdk.gtouch.GTouchManager;

class UrlConfig {
    private static final String DEFAULT_HOST = "https://messages.touch-sdk.example";

    static String host() {
        String messageHost = GTouchManager.getInstance().getTouchConfig().getMessageHost();
        return TextUtils.isEmpty(messageHost) ? DEFAULT_HOST : messageHost;
    }
}
