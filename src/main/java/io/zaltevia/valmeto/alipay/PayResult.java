/*
 * Turns a payment result into three strings, resultStatus, result and memo, read either from a
 * key-value map or from one semicolon-separated string of key={value} parts, the same form
 * toString writes. Fields stay null for null or empty input or a missing key, and other keys are
 * ignored.
 */
package io.zaltevia.valmeto.alipay;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Map;

public class PayResult implements Serializable {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }

        // Only these three exact key names are copied; TextUtils.equals tolerates a null key.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    /**
     * Takes the text after key={ up to the last closing brace: for memo={ok}, the prefix memo={ is
     * 6 chars found at index 0 and the last } is at 8, so substring(6, 8) gives ok.
     */
    private String gatValue(String content, String key) {
        String prefix = key + "={";
        return content.substring(content.indexOf(prefix) + prefix.length(),
                content.lastIndexOf("}"));
    }

    /**
     * @return the memo
     */
    public String getMemo() {
        return memo;
    }


    /**
     * @return the result
     */
    public String getResult() {
        return result;
    }


    /**
     * @return the resultStatus
     */
    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo
                + "};result={" + result + "}";
    }

    public PayResult(String resultStr) {
        if (TextUtils.isEmpty(resultStr)) {
            return;
        }

        String[] resultParams = resultStr.split(";");
        for (String resultParam : resultParams) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = gatValue(resultParam, "resultStatus");
            }
            // The check includes ={ because resultStatus={...} also starts with result; there the
            // next char is S, so the status part never fills result.
            if (resultParam.startsWith("result={")) {
                result = gatValue(resultParam, "result");
            }
            if (resultParam.startsWith("memo")) {
                memo = gatValue(resultParam, "memo");
            }
        }
    }
}
