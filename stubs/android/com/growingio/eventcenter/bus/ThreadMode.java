/*
 * Stand-in for GrowingIO's event center: com.growingio.eventcenter.bus.ThreadMode, the thread a
 * subscriber method runs on.
 */
package com.growingio.eventcenter.bus;

public enum ThreadMode {
    POSTING, MAIN, BACKGROUND, ASYNC
}
