/*
 * Holds constants for the Bugly crash-reporting setup: the app id and key, two numeric tags split
 * by build type, and short keys for user details sent along with a crash report.
 */
package io.zaltevia.valmeto.config;

/**
 * bugly上报数据常量
 *
 */
public class BuglyConstant {

    //bugly 初始化相关信息
    public static final String APP_ID = "YOUR_BUGLY_APP_ID";
    public static final String APP_KEY = "YOUR_BUGLY_APP_KEY";
    public static final int TAG_DEBUG = 112477;
    public static final int TAG_RELEASE = 112478;

    //bugly 当崩溃发生时，同时上报的用户相关信息的key定义
    public class CrashHandleKey {
        /**
         * The report keys are short codes that differ from the constant names; whatever reads the
         * reports sees the code, not the name.
         */
        public static final String USER_INFO_UID = "aa";
        public static final String USER_INFO_IS_VIP = "ab";
        public static final String USER_INFO_TAG = "fix";
        public static final String USER_INFO_EXPIRE_TIME = "ae";
        public static final String USER_INFO_USERSTATUS = "ad";
        public static final String USER_INFO_IS_TRIAL = "ac";
        public static final String USER_INFO_POINT = "af";
        public static final String USER_INFO_ACCOUNTBALANCE = "ag";
    }
}
