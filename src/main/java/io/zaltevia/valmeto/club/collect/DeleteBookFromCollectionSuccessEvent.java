/*
 * Marker event carrying no data, so only its type signals anything.
 */
package io.zaltevia.valmeto.club.collect;

public class DeleteBookFromCollectionSuccessEvent {
    public DeleteBookFromCollectionSuccessEvent() {
    }
}
