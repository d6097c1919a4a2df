/*
 * Stand-in for GrowingIO autotrack SDK (vds-android-agent 2.x): com.growingio.android.sdk.collection.GrowingIO.
 * It tracks nothing: ignored fragments, page variables and custom events are accepted and dropped.
 */
package com.growingio.android.sdk.collection;

import android.content.Context;

import org.json.JSONObject;

public class GrowingIO {
    /** The autotrack API version whose calls this stand-in accepts. */
    private static final String VERSION = "autotrack-2.10.5";
    private static final GrowingIO INSTANCE = new GrowingIO();

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public static String getVersion() {
        return VERSION;
    }

    public GrowingIO ignoreFragment(Context activity, Object fragment) {
        return this;
    }

    public GrowingIO setPageVariable(Context activity, String key, String value) {
        return this;
    }

    public GrowingIO track(String eventId, JSONObject variables) {
        return this;
    }
}
