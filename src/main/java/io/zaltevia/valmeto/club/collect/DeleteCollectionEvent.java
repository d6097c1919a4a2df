/*
 * Marker event with no fields, so its type alone is the signal.
 */
package io.zaltevia.valmeto.club.collect;

public class DeleteCollectionEvent {
    public DeleteCollectionEvent() {
    }
}
