/*
 * Describes when and how a touch resource is triggered, parsed from the nested rule object of a
 * popup or splash entry. fromJson checks action and type first, then builds the filters through
 * RuleFilters.fromJson, and only then reads the numeric timing and limit values. A rule comes back
 * either complete or as null, never partly filled.
 */
package com.growingio.android.sdk.gtouch.data.entity;

import android.text.TextUtils;

import com.growingio.android.sdk.common.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 规则。
 */
public class Rule {

    private static final String TAG = "Rule";

    /**
     * 具体规则
     */
    private String type;
    /**
     * 具体动作
     */
    private String action;

    private RuleFilters filters;

    /**
     * 开始时间
     */
    private long startAt;

    /**
     * 结束时间
     */
    private long endAt;

    /**
     * 触发冷却时间
     */
    private long triggerCd;

    /**
     * 曝光次数限制
     */
    private int limit;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public RuleFilters getFilters() {
        return filters;
    }

    public void setFilters(RuleFilters filters) {
        this.filters = filters;
    }

    public long getStartAt() {
        return startAt;
    }

    public void setStartAt(long startAt) {
        this.startAt = startAt;
    }

    public long getEndAt() {
        return endAt;
    }

    public void setEndAt(long endAt) {
        this.endAt = endAt;
    }

    public long getTriggerCd() {
        return triggerCd;
    }

    public void setTriggerCd(long triggerCd) {
        this.triggerCd = triggerCd;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * An empty action or type, or filters that RuleFilters.fromJson rejects, give null with no log
     * line. A missing key or a value org.json cannot convert throws JSONException, which is logged
     * and also yields null. Because the string checks come first, a rule with an empty action
     * returns before the filters or the numbers are read.
     */
    public static Rule fromJson(JSONObject ruleJson) {
        if (ruleJson != null) {
            try {
                Rule rule = new Rule();
                rule.action = ruleJson.getString("action");
                if (TextUtils.isEmpty(rule.action)) {
                    return null;
                }

                rule.type = ruleJson.getString("type");
                if (TextUtils.isEmpty(rule.type)) {
                    return null;
                }

                rule.filters = RuleFilters.fromJson(ruleJson.getJSONObject("filters"));
                if (rule.filters == null) {
                    return null;
                }

                // startAt, endAt, triggerCd and limit are all required: if any one is absent the
                // whole rule is dropped, since nothing here falls back to a default.
                rule.startAt = ruleJson.getLong("startAt");
                rule.endAt = ruleJson.getLong("endAt");
                rule.triggerCd = ruleJson.getLong("triggerCd");
                rule.limit = ruleJson.getInt("limit");
                return rule;
            } catch (JSONException e) {
                Logger.e(TAG, e);
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "Rule{" +
                "type='" + type + '\'' +
                ", action='" + action + '\'' +
                ", filters=" + filters +
                ", startAt=" + startAt +
                ", endAt=" + endAt +
                ", limit=" + limit +
                '}';
    }
}
