package io.zaltevia.lib.basic.event;

/**
 * 创建收藏夹
 */
public class CreateCollectionEvent {
}
