package io.zaltevia.lib.basic.event;

/**
 * 刷新书坊列表
 */
public class RefreshBookFragmentEvent {
}
