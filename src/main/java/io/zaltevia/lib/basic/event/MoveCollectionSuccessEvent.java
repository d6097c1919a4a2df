package io.zaltevia.lib.basic.event;

/**
 * 移动收藏夹成功
 */
public class MoveCollectionSuccessEvent {
}
