/*
 * Stand-in for Umeng Share SDK (share-core 7.x): com.umeng.socialize.PlatformConfig, the app keys
 * of the share platforms. The stand-in connects to no platform, so the keys are only kept.
 */
package com.umeng.socialize;

public class PlatformConfig {
    private static String dingAppKey;

    public static void setDing(String appKey) {
        dingAppKey = appKey;
    }
}
