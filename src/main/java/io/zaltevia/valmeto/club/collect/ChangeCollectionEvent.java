/*
 * Event object carrying a collection id and an array of favorite ids.
 */
package io.zaltevia.valmeto.club.collect;

public class ChangeCollectionEvent {
    public Long collectionId;
    public Integer[] favoriteIds;
}
