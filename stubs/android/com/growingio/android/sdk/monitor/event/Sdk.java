/*
 * Stand-in for the GrowingIO SDK's crash monitor: com.growingio.android.sdk.monitor.event.Sdk,
 * an SDK named in reports.
 */
package com.growingio.android.sdk.monitor.event;

public class Sdk {
    private final String mName;
    private final String mVersion;

    public Sdk(String name, String version) {
        mName = name;
        mVersion = version;
    }
}
