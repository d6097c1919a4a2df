/*
 * Stateless, with one shared INSTANCE; the private constructor blocks any other instance.
 */
package io.zaltevia.valmeto.event;

public class UserInfoChangedEvent {
    public static final UserInfoChangedEvent INSTANCE = new UserInfoChangedEvent();

    private UserInfoChangedEvent() {
    }
}
