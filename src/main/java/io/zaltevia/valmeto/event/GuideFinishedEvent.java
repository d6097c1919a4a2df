/*
 * Fieldless final event shared through one instance, with construction kept private.
 */
package io.zaltevia.valmeto.event;

/**
 * 引导完成事件 eventbus
 */

public final class GuideFinishedEvent {

    public static final GuideFinishedEvent instance = new GuideFinishedEvent();

    private GuideFinishedEvent() {

    }

}
