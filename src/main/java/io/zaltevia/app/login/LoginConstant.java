/*
 * Holds the string and int constants the login code shares: SharedPreferences file and key names,
 * token keys, flow names, verification-code channel names and verification source tags. All are
 * compile-time constants, so classes that use them copy the values in at compile time and must be
 * recompiled when one changes.
 */
package io.zaltevia.app.login;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LoginConstant {
    public static final String TOKEN = "TOKEN";

    public static final String TOKEN_STR = "TOKEN_STR";
    public static final int GEE_USING = 1;

    //用来SharedPreferences，自己特有的存储
    public static final String SP_LOGIN_FILENAME = "SP_LOGIN";

    /**
     * 是否同意"用户协议"
     */
    public static final String SP_LOGIN_AGREE = "SP_LOGIN_AGREE";

    public static final String OAUTH = "oauth";

    public static final String LOGIN = "login";

    public static final String REGISTER = "";

    public static final String REGION = "+86";

    public static final String CHANGE_PHONE_NUMBER = "changePhoneNumber";

    public static final String RESET_PWD = "resetpwd";

    public static final String VERCODE_SMS = "VERCODE_SMS";

    public static final String VERCODE_VOICE = "VERCODE_VOICE";

    public static final String PARAMS_KEY_VERIFYCODEINFOENTITY = "VerifyCodeInfoEntity";

    //极验
    public static final String GEE_VERTIFY_SOURCE = SENSE.FORGETPW; //极验校验来源

    /**
     * Both source constants point at SENSE, so editing a SENSE value also changes
     * GEE_VERTIFY_SOURCE or GEE_REG_SOURCE.
     */
    public static final String GEE_REG_SOURCE = SENSE.APPREG; //极验注册来源

    public static class SENSE {
        public static final String APPREG = "appreg";

        public static final String FORGETPW = "forgetpwd";
    }

    /**
     * With SOURCE retention and no members, this annotation is dropped by the compiler and cannot
     * be read by reflection at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface VerifyCodeMode {
    }

}
