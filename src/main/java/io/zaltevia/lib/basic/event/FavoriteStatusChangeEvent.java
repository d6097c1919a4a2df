package io.zaltevia.lib.basic.event;

/**
 * 收藏状态变化
 */
public class FavoriteStatusChangeEvent {
}
