/*
 * Offers one shared, data-less instance; the private constructor blocks any other.
 */
package io.zaltevia.valmeto.event;

public final class UserInfoUpdatedEvent {

    public static final UserInfoUpdatedEvent instance = new UserInfoUpdatedEvent();

    private UserInfoUpdatedEvent() {
    }

}
