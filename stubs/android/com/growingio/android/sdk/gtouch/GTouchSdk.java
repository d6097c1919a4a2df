/*
 * Stand-in for the GrowingIO touch SDK (gtouch): com.growingio.android.sdk.gtouch.GTouchSdk, its
 * name and version as its JavaScript bridge reports them.
 */
package com.growingio.android.sdk.gtouch;

public class GTouchSdk {
    public static String getSdkName() {
        return "GrowingTouch";
    }

    public static String getVersionName() {
        return "1.0.0";
    }

    public static int getVersionCode() {
        return 1;
    }
}
