package io.zaltevia.valmeto.event;

/**
 * 刷新首页发现Tab请求event
 */

public class RefreshBookFragmentEvent {
}
