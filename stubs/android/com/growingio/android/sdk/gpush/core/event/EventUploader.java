/*
 * Stand-in for the GrowingIO push SDK (gpush-core): com.growingio.android.sdk.gpush.core.event.EventUploader.
 * GrowingIO's servers are not rebuilt here: events are dropped.
 */
package com.growingio.android.sdk.gpush.core.event;

import com.growingio.android.sdk.gpush.core.event.CustomEvent;

public class EventUploader {
    public static void uploadEventImmediately(CustomEvent event) {
    }
}
