/*
 * Stand-in for the GrowingIO SDK (autotrack 2.x): com.growingio.android.sdk.collection.CoreInitialize,
 * the SDK's core state. The autotrack SDK is not initialized here, so config() answers null
 * (the add-on SDKs then do not start).
 */
package com.growingio.android.sdk.collection;

public class CoreInitialize {
    private static final DeviceUUIDFactory DEVICE_UUID_FACTORY = new DeviceUUIDFactory();
    private static final CoreAppState CORE_APP_STATE = new CoreAppState();

    public static GConfig config() {
        return null;
    }

    public static DeviceUUIDFactory deviceUUIDFactory() {
        return DEVICE_UUID_FACTORY;
    }

    public static CoreAppState coreAppState() {
        return CORE_APP_STATE;
    }
}
