/*
 * Public fields carry a title and a favorite id, both null until assigned.
 */
package io.zaltevia.lib.basic.event;

/**
 * 收藏夹成功
 */
public class CollectionSuccessHintEvent {

    public String title;

    public Integer favoriteId;
}
