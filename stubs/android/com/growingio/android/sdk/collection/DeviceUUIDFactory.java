/*
 * Stand-in for the GrowingIO SDK (autotrack 2.x): com.growingio.android.sdk.collection.DeviceUUIDFactory:
 * one random id for the life of the process.
 */
package com.growingio.android.sdk.collection;

import java.util.UUID;

public class DeviceUUIDFactory {
    private final String mDeviceId = UUID.randomUUID().toString();

    public String getDeviceId() {
        return mDeviceId;
    }
}
