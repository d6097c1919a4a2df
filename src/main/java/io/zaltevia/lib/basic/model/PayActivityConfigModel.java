/*
 * Holds an activity dialog config: start and end time, whether the activity is on, and its text.
 */
package io.zaltevia.lib.basic.model;

/**
 * 页面dialog显示数据
 */

public class PayActivityConfigModel {
    /**
     * 活动开始时间
     */
    private long startTime;
    /**
     * 活动结束时间
     */
    private long endTime;
    /**
     * 活动是否开启
     */
    private boolean enjoyed;
    /**
     * 活动文案
     */
    private String text;

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getText() {
        // Never returns null. Unset text comes back as "", so callers can use it directly.
        return text == null ? "" : text;
    }

    public boolean isEnjoyed() {
        return enjoyed;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setEnjoyed(boolean enjoyed) {
        this.enjoyed = enjoyed;
    }

    public void setText(String text) {
        this.text = text;
    }
}
