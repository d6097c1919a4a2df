/*
 * Holds a long duration and an int position, passed together to the two-argument constructor or
 * set later through the setters.
 */
package io.zaltevia.valmeto.event;

/**
 * 定时关闭event
 */

public class TimePowerOffEvent {
    private long mDuration = 0;
    private int mPosition = 0;

    public long getDuration() {
        return mDuration;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setDuration(long duration) {
        this.mDuration = duration;
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    public TimePowerOffEvent(long duration, int position) {
        this.mDuration = duration;
        this.mPosition = position;
    }

    /**
     * Leaves both values at zero until the setters run.
     */
    public TimePowerOffEvent() {

    }
}
