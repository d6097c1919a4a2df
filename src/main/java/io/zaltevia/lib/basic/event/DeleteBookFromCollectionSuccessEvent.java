package io.zaltevia.lib.basic.event;

/**
 * 取消收藏成功
 */
public class DeleteBookFromCollectionSuccessEvent {
}
