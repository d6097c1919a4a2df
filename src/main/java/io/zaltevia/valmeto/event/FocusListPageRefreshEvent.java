/*
 * Event with no fields, so receivers react to its type alone.
 */
package io.zaltevia.valmeto.event;

/**
 * 关注列表刷新事件 eventbus
 */

public class FocusListPageRefreshEvent {

    public FocusListPageRefreshEvent() {
    }

}
