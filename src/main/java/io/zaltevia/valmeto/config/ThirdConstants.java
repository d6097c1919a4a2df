/*
 * Groups app keys for three outside services into nested classes, each exposing one compile-time
 * string constant.
 */
package io.zaltevia.valmeto.config;

public class ThirdConstants {

    //阿里百川的AppKey
    public class AliBaichuan {
        public static final String APP_KEY = "YOUR_ALIBAICHUAN_APP_KEY";
    }

    //PPYun统计的AppKey
    public class PPYun {
        public static final String appKey = "YOUR_PPYUN_APP_KEY";
    }

    //tracking.io统计
    public class TrackingIo {
        public static final String APP_KEY = "YOUR_TRACKING_IO_APP_KEY";
    }


}
