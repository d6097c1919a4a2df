/*
 * Stand-in for the GrowingIO SDK's crash monitor: com.growingio.android.sdk.monitor.event.User,
 * the device and user that reports name.
 */
package com.growingio.android.sdk.monitor.event;

public class User {
    private final String mDeviceId;
    private final String mUserId;

    public User(String deviceId, String userId) {
        mDeviceId = deviceId;
        mUserId = userId;
    }
}
