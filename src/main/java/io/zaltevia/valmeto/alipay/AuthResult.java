package io.zaltevia.valmeto.alipay;

import android.text.TextUtils;

/**
 * The result of an Alipay authorisation ("resultStatus={..};memo={..};result={..}"), whose result
 * part is a query string ("success=true&auth_code=..&result_code=200&user_id=..") that holds the
 * auth code.
 */
public class AuthResult extends PayResult {

    private String authCode;

    public AuthResult(String resultStr) {
        super(resultStr);
        String result = getResult();
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String param : result.split("&")) {
            if (param.startsWith("auth_code=")) {
                authCode = param.substring("auth_code=".length()).replace("\"", "");
            }
        }
    }

    public String getAuthCode() {
        return authCode;
    }
}
