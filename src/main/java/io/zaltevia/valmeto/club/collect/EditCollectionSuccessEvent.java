/*
 * Carries no data; posting it only signals that a collection edit was saved.
 */
package io.zaltevia.valmeto.club.collect;

public class EditCollectionSuccessEvent {

    public EditCollectionSuccessEvent(){

    }
}
