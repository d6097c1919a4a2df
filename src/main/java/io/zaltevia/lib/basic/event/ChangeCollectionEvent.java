/*
 * Public fields pair one collection id with an array of favorite ids.
 */
package io.zaltevia.lib.basic.event;

/**
 * 收藏夹移动
 */
public class ChangeCollectionEvent {

    public Long collectionId;

    public Integer[] favoriteIds;
}
