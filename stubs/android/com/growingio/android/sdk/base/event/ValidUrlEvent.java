/*
 * Stand-in for the GrowingIO SDK (autotrack 2.x): com.growingio.android.sdk.base.event.ValidUrlEvent,
 * the event the SDK posts when the app is opened by one of its growing.* URL schemes. Nothing
 * posts it here.
 */
package com.growingio.android.sdk.base.event;

import android.net.Uri;

public class ValidUrlEvent {
    public Uri data;
}
