/*
 * Stand-in for the GrowingIO SDK (autotrack 2.x): com.growingio.android.sdk.collection.CustomEvent,
 * a custom event: its name and variables (the touch SDK reads the field "variable"). The
 * autotrack stand-in records none.
 */
package com.growingio.android.sdk.collection;

import com.growingio.android.sdk.models.VPAEvent;

import org.json.JSONObject;

public class CustomEvent extends VPAEvent {
    private String name;
    private JSONObject variable;

    public String getName() {
        return name;
    }
}
