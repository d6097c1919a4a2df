/*
 * Stand-in for the GrowingIO SDK (autotrack 2.x): com.growingio.android.sdk.models.VPAEvent, the
 * base of the events the SDK records.
 */
package com.growingio.android.sdk.models;

public class VPAEvent {
}
