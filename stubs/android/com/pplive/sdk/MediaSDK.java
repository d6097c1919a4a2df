/*
 * Stand-in for the PPTV media SDK: com.pplive.sdk.MediaSDK, its P2P streaming engine. The engine
 * is not rebuilt: settings are accepted and no engine starts.
 */
package com.pplive.sdk;

public class MediaSDK {
    public static String libPath;
    public static String logPath;

    public static void setConfig(String path, String module, String key, String value) {
    }

    public static long startP2PEngine(String gid, String pid, String auth) {
        return -1;
    }
}
