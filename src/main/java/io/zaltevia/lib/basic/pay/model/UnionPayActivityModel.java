/*
 * Holds a UnionPay campaign flag, link and button label, and converts them to and from JSON with
 * Gson.
 */
package io.zaltevia.lib.basic.pay.model;

import androidx.annotation.Nullable;

import com.google.gson.Gson;

import io.zaltevia.baselibrary.utils.StringUtil;

import java.io.Serializable;

public final class UnionPayActivityModel implements Serializable {

    private boolean inActivity;
    private String url;
    private String btName;

    @Nullable
    public static UnionPayActivityModel fromJson(String json) {
        // Null or empty input returns null instead of an object, so callers must null-check the
        // result.
        if (StringUtil.isNullOrEmpty(json)) {
            return null;
        }

        // Gson fills fields by name; any field absent from the JSON keeps its default, false or
        // null.
        return new Gson().fromJson(json, UnionPayActivityModel.class);
    }

    /**
     * True only when inActivity is set and StringUtil.isNullOrEmpty(btName, url) returns false.
     */
    public boolean check() {
        return inActivity && !StringUtil.isNullOrEmpty(btName, url);
    }

    public String getBtName() {
        return btName;
    }

    public String getUrl() {
        return url;
    }

    public boolean isInActivity() {
        return inActivity;
    }

    public void setBtName(String btName) {
        this.btName = btName;
    }

    public void setInActivity(boolean inActivity) {
        this.inActivity = inActivity;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

}
