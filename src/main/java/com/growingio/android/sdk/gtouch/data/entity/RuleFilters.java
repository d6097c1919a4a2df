/*
 * Groups the conditions of a trigger rule: an expression string and the RuleExpr list it refers
 * to. fromJson normalises the expression and keeps only the conditions that RuleExpr.fromJson
 * accepts.
 */
package com.growingio.android.sdk.gtouch.data.entity;

import com.growingio.android.sdk.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 触发规则的过滤条件
 */
public class RuleFilters {

    private static final String TAG = "RuleFilters";

    /**
     * 规则表达式，"a&&"、"a||" 会转换为 "a"
     */
    private String expr;
    /**
     * 每一项规则
     */
    private List<RuleExpr> exprs;

    public String getExpr() {
        return expr;
    }

    public void setExpr(String expr) {
        this.expr = expr;
    }

    public List<RuleExpr> getExprs() {
        return exprs;
    }

    public void setExprs(List<RuleExpr> exprs) {
        this.exprs = exprs;
    }

    public static RuleFilters fromJson(JSONObject filterJson) {
        if (filterJson != null) {
            RuleFilters filters = new RuleFilters();
            try {
                filters.expr = filterJson.getString("expr");
                // Only the exact strings a&& and a|| are shortened to a; any other text, including
                // an empty string, is kept as given.
                if ("a&&".equals(filters.expr) || "a||".equals(filters.expr)) {
                    filters.expr = "a";
                }
                filters.exprs = new ArrayList<>();
                JSONArray exprArray = filterJson.getJSONArray("exprs");
                // Rejected conditions are skipped, so the list can end up shorter than the JSON
                // array or even empty, and the filters are still returned. An element that is not
                // a JSON object throws and discards the whole filters object.
                for (int i = 0; i < exprArray.length(); i++) {
                    RuleExpr filter = RuleExpr.fromJson(exprArray.getJSONObject(i));
                    if (filter != null) {
                        filters.exprs.add(filter);
                    }
                }
                return filters;
            } catch (JSONException e) {
                Logger.e(TAG, e);
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "RuleFilters{" +
                "expr='" + expr + '\'' +
                ", exprs=" + exprs +
                '}';
    }
}
