/*
 * Stand-in for GrowingIO's event center: com.growingio.eventcenter.bus.meta.Subscriber, a
 * subscriber that lists its methods and is called through one dispatch method.
 */
package com.growingio.eventcenter.bus.meta;

import com.growingio.eventcenter.bus.SubscriberMethod;

public interface Subscriber {
    void do$Action(String action, Object arg);

    SubscriberMethod[] get$SubscriberMethods();
}
