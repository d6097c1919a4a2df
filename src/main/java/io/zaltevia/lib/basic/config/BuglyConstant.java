/*
 * Holds Bugly identifiers, two int tags and the short strings used as crash-report field keys.
 */
package io.zaltevia.lib.basic.config;

/**
 * Bugly异常上报平台相关常量
 */
public class BuglyConstant {

    public static final String APP_ID = "YOUR_BUGLY_APP_ID";
    public static final String APP_KEY = "YOUR_BUGLY_APP_KEY";
    /**
     * The debug and release tags are distinct ints, so reports under each stay apart.
     */
    public static final int TAG_DEBUG = 112477;
    public static final int TAG_RELEASE = 112478;

    /**
     * An inner, non-static class, but its members are compile-time String constants, so they are
     * read as BuglyConstant.CrashHandleKey.X without any instance; all eight strings are distinct.
     */
    public class CrashHandleKey {
        /** 用户信息 **/
        public static final String USER_INFO_UID = "aa";
        public static final String USER_INFO_IS_VIP = "ab";
        public static final String USER_INFO_IS_TRIAL = "ac";
        public static final String USER_INFO_USERSTATUS = "ad";
        public static final String USER_INFO_EXPIRE_TIME = "ae";
        public static final String USER_INFO_POINT = "af";
        public static final String USER_INFO_ACCOUNTBALANCE = "ag";
        public static final String USER_INFO_TAG = "fix";
    }
}
