/*
 * Event object carrying one favorite id together with a title.
 */
package io.zaltevia.valmeto.club.collect;

public class CollectionSuccessHintEvent {
    public Integer favoriteId;
    public String title;
}
