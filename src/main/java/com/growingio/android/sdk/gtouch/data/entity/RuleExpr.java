/*
 * Represents one condition in a rule's filter list: a symbol, the filter type, a key, a comparison
 * operator and a value. RuleFilters.fromJson builds each condition through fromJson. The class
 * also exposes the accepted filter types and operator spellings as string constants.
 */
package com.growingio.android.sdk.gtouch.data.entity;

import android.text.TextUtils;

import com.growingio.android.sdk.common.log.Logger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

public class RuleExpr {

    private static final String TAG = "RuleExpr";

    /**
     * Both annotations have source retention, so the compiler drops them and they cannot be seen
     * by reflection at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OperatorType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface FilterType {
    }

    public static final String FILTER_TYPE_EVENT = "eventFilter";
    public static final String FILTER_TYPE_LOGIN_USER = "loginUserFilter";
    public static final String FILTER_TYPE_VISITOR = "visitorFilter";

    /**
     * Operators are kept as plain strings. fromJson rewrites a single = into OPERATOR_EQUAL, but
     * it accepts any other non-empty op without checking it against this list.
     */
    public static final String OPERATOR_LESS = "<";
    public static final String OPERATOR_LESS_EQUAL = "<=";
    public static final String OPERATOR_EQUAL = "==";
    public static final String OPERATOR_GREATER = ">";
    public static final String OPERATOR_GREATER_EQUAL = ">=";
    public static final String OPERATOR_NOT_EQUAL = "!=";
    public static final String OPERATOR_CONTAINS = "in";
    public static final String OPERATOR_NOT_CONTAINS = "not in";

    /**
     * 符号
     */
    private String symbol;
    /**
     * 类型：eventFilter | loginUserFilter | visitorFilter
     */
    private String type;
    /**
     * 关键字
     */
    private String key;
    /**
     * 操作符： < | <= | == | > | >= | != | in | not in
     */
    private String op;
    /**
     * 值
     */
    private String value;

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getOp() {
        return op;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * symbol, type, key and op must be present and non-empty, checked in that order, or null comes
     * back without a log entry. value must be present but may be empty. For example {symbol:a,
     * type:eventFilter, key:k, op:=, value:''} yields op == and an empty value, while a missing
     * value key throws JSONException, which is logged and returns null.
     */
    public static RuleExpr fromJson(JSONObject ruleExprJson) {

        if (ruleExprJson != null) {
            RuleExpr expr = new RuleExpr();
            try {
                expr.symbol = ruleExprJson.getString("symbol");
                if (TextUtils.isEmpty(expr.symbol)) {
                    return null;
                }
                expr.type = ruleExprJson.getString("type");
                if (TextUtils.isEmpty(expr.type)) {
                    return null;
                }
                expr.key = ruleExprJson.getString("key");
                if (TextUtils.isEmpty(expr.key)) {
                    return null;
                }
                expr.op = ruleExprJson.getString("op");
                if (TextUtils.isEmpty(expr.op)) {
                    return null;
                } else if ("=".equals(expr.op)) {
                    expr.op = OPERATOR_EQUAL;
                }
                expr.value = ruleExprJson.getString("value");
                return expr;
            } catch (JSONException e) {
                Logger.e(TAG, e);
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "RuleExpr{" +
                "symbol='" + symbol + '\'' +
                ", type='" + type + '\'' +
                ", key='" + key + '\'' +
                ", op='" + op + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
