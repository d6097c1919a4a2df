/*
 * Stand-in for the GrowingIO SDK (autotrack 2.x): com.growingio.android.sdk.collection.GConfig,
 * the SDK's settings: the app user id and the listener told when it changes.
 */
package com.growingio.android.sdk.collection;

public class GConfig {
    private String mAppUserId;
    private OnConfigChangeListener mConfigChangeListener;

    public String getAppUserId() {
        return mAppUserId;
    }

    public GConfig setConfigChangeListener(OnConfigChangeListener listener) {
        mConfigChangeListener = listener;
        return this;
    }
}
