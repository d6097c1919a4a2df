/*
 * Stand-in for the Youzan shop SDK (x5sdk 6.x): com.youzan.androidsdk.event.Event, the base of
 * the page events that YouzanBrowser.subscribe takes.
 */
package com.youzan.androidsdk.event;

public abstract class Event {
}
