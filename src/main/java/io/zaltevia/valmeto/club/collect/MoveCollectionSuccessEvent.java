/*
 * Marker event with no fields, so its type is the only signal.
 */
package io.zaltevia.valmeto.club.collect;

public class MoveCollectionSuccessEvent {
    public MoveCollectionSuccessEvent() {
    }
}
