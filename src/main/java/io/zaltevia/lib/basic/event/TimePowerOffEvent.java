/*
 * Holds a duration and a position. The no-argument constructor leaves both at zero, the
 * two-argument constructor sets both, and the setters change either one.
 */
package io.zaltevia.lib.basic.event;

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
        mDuration = duration;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public TimePowerOffEvent(){

    }

    public TimePowerOffEvent(long duration, int position) {
        mDuration = duration;
        mPosition = position;
    }
}
