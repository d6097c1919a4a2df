/*
 * Marker event with no fields, so receivers react to its type only.
 */
package io.zaltevia.valmeto.club.collect;

public class CreateCollectionSuccessEvent {
    public CreateCollectionSuccessEvent() {
    }
}
