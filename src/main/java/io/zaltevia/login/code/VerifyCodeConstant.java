/*
 * Source tags that tell the verify-code screen which flow it serves. The activity branches on
 * LOGIN and OAUTH, and sends nothing for the others.
 */
package io.zaltevia.login.code;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 验证码界面常量
 */
public interface VerifyCodeConstant {
    String REGISTER = "";
    String LOGIN = "login";
    String OAUTH = "oauth";
    String RESET_PWD = "resetpwd";
    // 修改手机号
    String CHANGE_PHONE_NUMBER = "changePhoneNumber";

    /**
     * 验证码模式常量
     */
    @Retention(value = RetentionPolicy.SOURCE)
    @interface VerifyCodeMode {
    }

}
