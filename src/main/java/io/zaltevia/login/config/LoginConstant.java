/*
 * Holds login-module constants: a numeric result code for logout success and three string
 * constants whose values equal their names.
 */
package io.zaltevia.login.config;

public class LoginConstant {

    public static final int    RESULT_CODE_LOGIN_OUT_SUCCESS = 90001;
    public static final String APP_CONFIG                    = "APP_CONFIG";
    public static final String IS_XUAN_WU_INIT_SUCCESS       = "IS_XUAN_WU_INIT_SUCCESS";
    public static final String XUAN_WU_APP_INFO              = "XUAN_WU_APP_INFO";
}
