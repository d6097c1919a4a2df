/*
 * Broadcasts a popup request for an id and position over the default EventBus, with named
 * constants for positions one to twelve.
 */
package io.zaltevia.lib.basic.sensorpop.utils;

import io.zaltevia.lib.basic.sensorpop.bean.PopDataEvent;

import org.greenrobot.eventbus.EventBus;

/***
 * @title ： SendEventUtils
 * @detail ： 神策弹窗-位置点
 */
public class SendEventUtils {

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

    /**
     * Builds a new PopDataEvent on each call and posts it to the default bus; position is not
     * checked against the constants above.
     */
    public static void sendEvent(String id, int position) {
        PopDataEvent event = new PopDataEvent();
        event.id = id;
        event.position = position;
        EventBus.getDefault().post(event);
    }

}
