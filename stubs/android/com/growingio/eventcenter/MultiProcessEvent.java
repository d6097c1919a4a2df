/*
 * Stand-in for GrowingIO's event center (its obfuscated name in the SDK build):
 * com.growingio.eventcenter.MultiProcessEvent, an event passed between processes: the name of
 * its class (a, also its sticky key c()) and its data (b).
 */
package com.growingio.eventcenter;

public class MultiProcessEvent {
    public String a;
    public Object b;

    public String c() {
        return a;
    }
}
