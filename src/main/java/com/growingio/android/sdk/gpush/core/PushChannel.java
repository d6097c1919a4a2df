/*
 * Lists the three supported push channels, each with a display name, which toString also returns,
 * and the names of its app-id and app-key entries.
 */
package com.growingio.android.sdk.gpush.core;

public enum PushChannel {
    XIAOMI("Xiaomi", "GPUSH_XIAOMI_APP_ID", "GPUSH_XIAOMI_APP_KEY"),
    /**
     * This channel has no app-key name, given as an empty string.
     */
    HUAWEI("Huawei", "GPUSH_HUAWEI_APP_ID", ""),
    MEIZU("Meizu", "GPUSH_MEIZU_APP_ID", "GPUSH_MEIZU_APP_KEY");

    private final String mChannelName;
    private final String mAppIdName;
    private final String mAppKeyName;

    PushChannel(String channelName, String appIdName, String appKeyName) {
        this.mChannelName = channelName;
        this.mAppIdName = appIdName;
        this.mAppKeyName = appKeyName;
    }

    public String getChannelName() {
        return mChannelName;
    }

    public String getAppIdName() {
        return mAppIdName;
    }

    public String getAppKeyName() {
        return mAppKeyName;
    }

    @Override
    public String toString() {
        return getChannelName();
    }
}
