package io.zaltevia.lib.basic.event;

/**
 * 删除收藏夹
 */
public class DeleteCollectionEvent {
}
