/*
 * Immutable message holding one orientation value, set once in the constructor and read through
 * getOrientation.
 */
package io.zaltevia.lib.basic.event;

/**
 * 屏幕方向变化事件，orientation 为 ActivityInfo / Configuration 的方向值
 */
public class ScreenOrientationEvent {

    private int orientation;

    public ScreenOrientationEvent(int orientation) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }
}
