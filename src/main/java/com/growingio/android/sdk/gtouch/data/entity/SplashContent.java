/*
 * Holds one splash-screen entry of the touch configuration, with an image URL, a click-through
 * URL, a priority, an update time and a trigger rule, and builds it from JSON. fromJson follows
 * the same pattern as the popup entry: required strings must be non-empty, numeric fields must be
 * present, and the nested rule goes through Rule.fromJson. Any failure gives null rather than a
 * partial object.
 */
package com.growingio.android.sdk.gtouch.data.entity;

import android.text.TextUtils;

import com.growingio.android.sdk.common.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashContent {

    private static final String TAG = "SplashContent";

    /**
     *
     * 【必填】
     *
     * 标识
     */
    private int id;
    /**
     *
     * 资源状态信息
     */
    private String state;
    /**
     *
     * 【必填】
     *
     * 开屏图片
     */
    private String imageUrl;
    /**
     *
     * 【必填】
     *
     * cta 点击之后进行跳转的链接
     */
    private String ctaUrl;
    /**
     *
     * 【必填】
     *
     * 权重
     */
    private int priority;
    /**
     *
     * 【必填】
     *
     * 更新时间
     */
    private long updateAt;
    /**
     *
     * 【必填】
     *
     * 触发规则
     */
    private Rule rule;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCtaUrl() {
        return ctaUrl;
    }

    public void setCtaUrl(String ctaUrl) {
        this.ctaUrl = ctaUrl;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    public Rule getRule() {
        return rule;
    }

    public void setRule(Rule rule) {
        this.rule = rule;
    }

    /**
     * An empty imageUrl or ctaUrl, or a rule that Rule.fromJson rejects, returns null without
     * logging. A missing key or an unconvertible number throws JSONException, which is logged and
     * returns null. The URLs are only checked for emptiness, not for form, and state is not read,
     * so it stays null.
     */
    public static SplashContent fromJson(JSONObject splashsJson) {
        if (splashsJson != null) {
            try {
                SplashContent content = new SplashContent();
                // id is read first but not checked; a later rejection still throws it away along
                // with the half-built object.
                content.id = splashsJson.getInt("id");

                content.imageUrl = splashsJson.getString("imageUrl");
                if (TextUtils.isEmpty(content.imageUrl)) {
                    return null;
                }

                content.ctaUrl = splashsJson.getString("ctaUrl");
                if (TextUtils.isEmpty(content.ctaUrl)) {
                    return null;
                }

                // updateAt and priority are read after the URL checks, so an entry with an empty
                // image URL returns before these keys are even looked up.
                content.updateAt = splashsJson.getLong("updateAt");
                content.priority = splashsJson.getInt("priority");
                content.rule = Rule.fromJson(splashsJson.getJSONObject("rule"));
                if (content.rule == null) {
                    return null;
                }
                return content;
            } catch (JSONException e) {
                Logger.e(TAG, e);
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "SplashContent{" +
                "id=" + id +
                ", state='" + state + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", ctaUrl='" + ctaUrl + '\'' +
                ", priority=" + priority +
                ", updateAt=" + updateAt +
                ", rule=" + rule +
                '}';
    }
}
