/*
 * Holds a notification setting as an hour, a minute and a list of week strings; no range checks
 * are made, and weeks stays null until it is set.
 */
package io.zaltevia.valmeto.rn.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class LearningNotifySettingModel implements Serializable {
    private int hour;
    private int minute;
    private ArrayList<String> weeks;

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public ArrayList<String> getWeeks() {
        return weeks;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setWeeks(ArrayList<String> weeks) {
        this.weeks = weeks;
    }
}
