/*
 * A stateless signal; the private constructor makes instance the only object that can exist.
 */
package io.zaltevia.lib.basic.event;

public final class NewNotificationsEvent {

    public final static NewNotificationsEvent instance = new NewNotificationsEvent();

    private NewNotificationsEvent() {}
}
