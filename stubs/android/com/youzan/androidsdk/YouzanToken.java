/*
 * Stand-in for the Youzan shop SDK (x5sdk 6.x): com.youzan.androidsdk.YouzanToken, the shop
 * login that the app's server returns (access_token, cookie_key, cookie_value).
 */
package com.youzan.androidsdk;

import org.json.JSONObject;

public class YouzanToken {
    private final String accessToken;
    private final String cookieKey;
    private final String cookieValue;

    public YouzanToken(JSONObject json) {
        this.accessToken = json.optString("access_token");
        this.cookieKey = json.optString("cookie_key");
        this.cookieValue = json.optString("cookie_value");
    }
}
