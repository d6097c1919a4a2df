/*
 * A read-only power-off type and duration. With no constructor or setter here, new gives 0 for
 * both.
 */
package io.zaltevia.valmeto.event;

public class TimerPowerOffEvent {
    private int powerOffType;
    private long duration;

    public int getPowerOffType() {
        return powerOffType;
    }

    public long getDuration() {
        return duration;
    }
}
