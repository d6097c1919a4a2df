/*
 * Holds one popup entry of the touch configuration and builds it from a JSON object. fromJson
 * reads id, content, updateAt and priority, then hands the nested rule object to Rule.fromJson,
 * which in turn pulls in RuleFilters and RuleExpr. The entry comes back as null when content is
 * empty, when the rule cannot be built, or when any required key is missing.
 */
package com.growingio.android.sdk.gtouch.data.entity;

import android.text.TextUtils;

import com.growingio.android.sdk.common.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class PopupWindowEvent {

    private static final String TAG = "PopupWindowEvent";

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
     * 文字内容
     */
    private String content;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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
     * A null input, an empty content or a rule that Rule.fromJson rejects returns null without
     * logging. A missing or non-numeric id, updateAt or priority, or a missing content or rule
     * key, makes org.json throw JSONException, which is logged and also ends in null. state is not
     * read from the JSON, so it stays null unless setState is called.
     */
    public static PopupWindowEvent fromJson(JSONObject popupJson) {
        if (popupJson != null) {
            try {
                PopupWindowEvent event = new PopupWindowEvent();
                event.id = popupJson.getInt("id");

                event.content = popupJson.getString("content");
                if (TextUtils.isEmpty(event.content)) {
                    return null;
                }

                event.updateAt = popupJson.getLong("updateAt");
                event.priority = popupJson.getInt("priority");
                // getJSONObject throws when rule is absent or not an object, so this line cannot
                // pass null to Rule.fromJson; the null check below covers Rule's own rejections.
                event.rule = Rule.fromJson(popupJson.getJSONObject("rule"));
                if (event.rule == null) {
                    return null;
                }
                return event;
            } catch (JSONException e) {
                Logger.e(TAG, e);
            }
        }

        return null;
    }

    @Override
    public String toString() {
        return "PopupWindowEvent{" +
                "id=" + id +
                ", state='" + state + '\'' +
                ", content='" + content + '\'' +
                ", priority=" + priority +
                ", updateAt=" + updateAt +
                ", rule=" + rule +
                '}';
    }
}
