/*
 * Holds the scene strings for verification requests, aliased from SENSE, plus the integer flag
 * GEE_USING set to 1.
 */
package io.zaltevia.login.geetest;

public class GeeConstant {

    /**
     *  验证场景
     * */
    public static final String GEE_REG_SOURCE = SENSE.APPREG;

    /**
     * Points to the forgot-password scene, the same value as SENSE.FORGETPW.
     */
    public static final String GEE_VERTIFY_SOURCE = SENSE.FORGETPW;

    /**
     * 是否采用极验
     * */
    public static final int GEE_USING = 1;

    public static class SENSE {
        public static final String APPREG = "appreg";   // 注册
        public static final String FORGETPW = "forgetpwd";  //重置密码
    }
}
