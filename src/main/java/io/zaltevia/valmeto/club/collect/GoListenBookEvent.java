/*
 * Carries no data; an instance arriving on the default EventBus makes a registered
 * MyCollectActivity finish itself.
 */
package io.zaltevia.valmeto.club.collect;

public class GoListenBookEvent {
    public GoListenBookEvent() {
    }
}
