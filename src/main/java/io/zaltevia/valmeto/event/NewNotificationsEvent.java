/*
 * Exposes one shared, data-less instance; the private constructor allows no other.
 */
package io.zaltevia.valmeto.event;

public final class NewNotificationsEvent {

    public static final NewNotificationsEvent instance = new NewNotificationsEvent();

    private NewNotificationsEvent() {
    }

}
