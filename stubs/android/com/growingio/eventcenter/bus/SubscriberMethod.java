/*
 * Stand-in for GrowingIO's event center: com.growingio.eventcenter.bus.SubscriberMethod, one
 * method of a subscriber: the event type it takes and the descriptor do$Action is called with.
 */
package com.growingio.eventcenter.bus;

public class SubscriberMethod {
    final String methodName;
    final Class<?> eventType;
    final String methodString;
    final ThreadMode threadMode;
    final int priority;
    final boolean sticky;

    public SubscriberMethod(String methodName, Class<?> eventType, String methodString, ThreadMode threadMode,
                            int priority, boolean sticky) {
        this.methodName = methodName;
        this.eventType = eventType;
        this.methodString = methodString;
        this.threadMode = threadMode;
        this.priority = priority;
        this.sticky = sticky;
    }
}
