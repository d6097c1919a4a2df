/*
 * Event with no fields, so its meaning comes from the type alone.
 */
package io.zaltevia.valmeto.event;

/**
 * 是否第一次获取
 */

public class RequestIsFirstGetEvent {

    public RequestIsFirstGetEvent() {

    }
}
