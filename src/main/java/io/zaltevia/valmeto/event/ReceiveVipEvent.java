/*
 * Fieldless final event shared through one instance, with construction kept private.
 */
package io.zaltevia.valmeto.event;

/**
 * 领取会员成功 eventbus
 */

public final class ReceiveVipEvent {

    public static final ReceiveVipEvent instance = new ReceiveVipEvent();

    private ReceiveVipEvent() {
    }
}
