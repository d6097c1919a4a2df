/*
 * Groups third-party app keys into one nested class per service. Being static final literals,
 * their values are inlined into calling code at compile time.
 */
package io.zaltevia.lib.basic.config;

public class ThirdConstants {

    /** 淘宝开放平台阿里百川支持
     * */
    public class AliBaichuan{
        public final static String APP_KEY = "YOUR_ALIBAICHUAN_APP_KEY";
    }

    /**ppyunke**/
    public class PPYun{
        public final static String APP_KEY = "YOUR_PPYUN_APP_ID";
    }

    public class TrackingIo{
        public final static String APP_KEY = "YOUR_TRACKINGIO_APP_KEY";
    }
}
