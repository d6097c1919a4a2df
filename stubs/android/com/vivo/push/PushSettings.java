/*
 * Stand-in for the vivo push SDK's internals: com.vivo.push.PushSettings, the app id, key and
 * alias bound to the push service (kept in memory).
 */
package com.vivo.push;

public class PushSettings {
    private static final PushSettings INSTANCE = new PushSettings();

    private String mAppId;
    private String mAppKey;
    private String mAlias;

    public static PushSettings getInstance() {
        return INSTANCE;
    }

    public synchronized void setAppInfo(String appId, String appKey, String alias) {
        mAppId = appId;
        mAppKey = appKey;
        mAlias = alias;
    }

    public synchronized void setAlias(String alias) {
        mAlias = alias;
    }
}
