/*
 * Message saying whether the floating play bar should be shown (true) or hidden, fixed when it is
 * built.
 */
package io.zaltevia.lib.basic.event;

/**
 * 显示或隐藏悬浮播放条的事件
 */
public class ChangeFloatViewVisibleEvent {

    private boolean visible;

    public ChangeFloatViewVisibleEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
