/*
 * Stand-in for the GrowingIO touch SDK (gtouch): com.growingio.android.sdk.gtouch.listener.EventPopupListener.
 */
package com.growingio.android.sdk.gtouch.listener;

public interface EventPopupListener {
    void onTimeout(String eventId, String eventType);
}
