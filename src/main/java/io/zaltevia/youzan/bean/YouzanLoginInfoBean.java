/*
 * Holds login credentials (an access token, a cookie key and value, and an open user id), keeping
 * each credential in a camel-case field and a snake-case twin. The camel-case setters write both
 * fields, but the snake-case setters write only their own. toJson copies each camel-case value
 * over its twin before Gson serializes the object, so the JSON carries both spellings with equal
 * values.
 */
package io.zaltevia.youzan.bean;

import com.google.gson.Gson;

import io.zaltevia.baselibrary.api.BaseResponseModel;

public class YouzanLoginInfoBean extends BaseResponseModel {

    private String accessToken;
    private String cookieKey;
    private String cookieValue;
    private String openUserId;
    private String cookie_value;
    private String cookie_key;
    private String access_token;

    public String getAccessToken() {
        return accessToken;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getCookieKey() {
        return cookieKey;
    }

    public String getCookieValue() {
        return cookieValue;
    }

    public String getCookie_key() {
        return cookie_key;
    }

    public String getCookie_value() {
        return cookie_value;
    }

    public String getOpenUserId() {
        return openUserId;
    }

    public void setAccessToken(String accessToken) {
        // Writing the snake-case twin as well keeps both spellings equal when the token is set
        // through this setter.
        setAccess_token(accessToken);
        this.accessToken = accessToken;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setCookieKey(String cookieKey) {
        setCookie_key(cookieKey);
        this.cookieKey = cookieKey;
    }

    public void setCookieValue(String cookieValue) {
        setCookie_value(cookieValue);
        this.cookieValue = cookieValue;
    }

    /**
     * This sets only the snake-case field, and toJson later overwrites it with cookieKey even when
     * cookieKey is null.
     */
    public void setCookie_key(String cookie_key) {
        this.cookie_key = cookie_key;
    }

    public void setCookie_value(String cookie_value) {
        this.cookie_value = cookie_value;
    }

    public void setOpenUserId(String openUserId) {
        this.openUserId = openUserId;
    }

    public String toJson() {
        // Copy the camel-case values into the snake-case fields so both forms are serialized
        setCookie_value(getCookieValue());
        setCookie_key(getCookieKey());
        setAccess_token(getAccessToken());
        return new Gson().toJson(this,YouzanLoginInfoBean.class);
    }
}
