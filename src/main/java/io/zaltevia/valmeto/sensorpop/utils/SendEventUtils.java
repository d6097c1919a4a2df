/*
 * Broadcasts a PopDataEvent on the default EventBus, so every subscriber registered for that type
 * receives the id and the position number.
 */
package io.zaltevia.valmeto.sensorpop.utils;

import io.zaltevia.valmeto.sensorpop.bean.PopDataEvent;

import org.greenrobot.eventbus.EventBus;

public class SendEventUtils {

    /**
     * Position numbers one through twelve for callers to pass as sourceId; sendEvent does not
     * check the value against them.
     */
    public static final int FIRST_POSITION = 1;
    public static final int SECOND_POSITION = 2;
    public static final int THIRD_POSITION = 3;
    public static final int FOURTH_POSITION = 4;
    public static final int FIFTH_POSITION = 5;
    public static final int SIXTH_POSITION = 6;
    public static final int SEVENTH_POSITION = 7;
    public static final int EIGHTH_POSITION = 8;
    public static final int NINTH_POSITION = 9;
    public static final int TENTH_POSITION = 10;
    public static final int ELEVENTH_POSITION = 11;
    public static final int TWELFTH_POSITION = 12;

    public static void sendEvent(String id, int sourceId) {
        PopDataEvent popDataEvent = new PopDataEvent();
        popDataEvent.id = id;
        // The caller's sourceId is stored in the event's position field.
        popDataEvent.position = sourceId;
        EventBus.getDefault().post(popDataEvent);

    }
}
