/*
 * Stand-in for GrowingIO's event center: com.growingio.eventcenter.bus.EventBus. It keeps the
 * registered subscribers; the autotrack stand-in posts no events to them.
 */
package com.growingio.eventcenter.bus;

import com.growingio.eventcenter.bus.meta.Subscriber;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    private final List<Subscriber> mSubscribers = new CopyOnWriteArrayList<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Subscriber subscriber) {
        if (!mSubscribers.contains(subscriber)) {
            mSubscribers.add(subscriber);
        }
    }
}
