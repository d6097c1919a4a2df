package io.zaltevia.login.config;

/**
 * @Desc 登录信息常量
 */
public class LoginConfig {

    /* 登录方式 */
    public static class LogInType {
        /* 读书账号登录 */
        public static final int ZALTEVIA = 0;
        /* 微博登录 */
        public static final int WEIBO = 1;
        /* 微信登录 */
        public static final int WEIXIN = 2;
        /* QQ登录 */
        public static final int QQ = 3;
        /* 华为登录 */
        public static final int HUAWEI = 4;
    }
}
