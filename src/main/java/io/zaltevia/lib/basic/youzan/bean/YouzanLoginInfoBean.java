/*
 * Youzan login credentials, kept under both snake_case and camelCase field names. Each camelCase
 * setter also writes its snake_case twin. toJson copies the camelCase values over the snake_case
 * ones before Gson serialises the object, so the JSON carries both spellings with matching values.
 * openUserId has a single spelling.
 */
package io.zaltevia.lib.basic.youzan.bean;

import com.google.gson.Gson;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class YouzanLoginInfoBean extends BaseResponseModel {
    private String access_token;
    private String accessToken;
    private String openUserId;
    private String cookie_key;
    private String cookieKey;
    private String cookie_value;
    private String cookieValue;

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
        // Mirroring into access_token keeps both keys equal when the object is built through the
        // camelCase setter.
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

    public void setCookie_key(String cookie_key) {
        this.cookie_key = cookie_key;
    }

    public void setCookie_value(String cookie_value) {
        this.cookie_value = cookie_value;
    }

    public void setOpenUserId(String openUserId) {
        this.openUserId = openUserId;
    }

    /**
     * The camelCase values overwrite the snake_case ones. If the camelCase field is null, the
     * snake_case value is cleared too, and Gson's default settings then leave that key out of the
     * JSON.
     */
    public String toJson() {
        setCookie_value(getCookieValue());
        setCookie_key(getCookieKey());
        setAccess_token(getAccessToken());
        Gson gson = new Gson();
        String json = gson.toJson(this, YouzanLoginInfoBean.class);
        return json;
    }
}
