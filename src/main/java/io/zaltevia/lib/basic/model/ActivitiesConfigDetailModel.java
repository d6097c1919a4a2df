/*
 * Serializable settings for one activity: its type, button labels, and start and end times for a
 * pre phase, the main phase and an encore phase. Every String getter turns null into an empty
 * string, while setters store values unchanged, including null. The four encore fields take either
 * an encore-prefixed or a return-prefixed JSON key through Gson's alternate names.
 */
package io.zaltevia.lib.basic.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActivitiesConfigDetailModel implements Serializable {

    private int activityType; // 活动类型
    private String buyVipButtonName; // 购买会员按钮名字
    /**
     * Gson reads this field from either encoreBuyVipButtonName or returnBuyVipButtonName. If both
     * keys appear, the value processed last is kept, and Gson always writes the field back under
     * encoreBuyVipButtonName. The three annotated fields below work the same way.
     */
    @SerializedName(value = "encoreBuyVipButtonName", alternate = "returnBuyVipButtonName")
    private String encoreBuyVipButtonName;  // 购买会员回归按钮名字
    /**
     * The time fields are primitive longs, so a key missing from the response leaves 0 rather than
     * null, and a real 0 looks the same as a missing one.
     */
    @SerializedName(value = "encoreEndTime", alternate = "returnEndTime")
    private long encoreEndTime; // 回归结束时间
    @SerializedName(value = "encoreInviteButtonName", alternate = "returnInviteButtonName")
    private String encoreInviteButtonName; // 邀请好友回归按钮名字
    @SerializedName(value = "encoreStartTime", alternate = "returnStartTime")
    private long encoreStartTime; // 回归开始时间
    private long endTime; // 活动结束时间
    private String inviteButtonName; // 邀请好友按钮名字
    private long preEndTime; // 预热结束时间
    private long preStartTime; // 预热开始时间
    private long startTime; // 活动开始时间

    public int getActivityType() {
        return activityType;
    }

    public String getBuyVipButtonName() {
        // The empty string appears only on read; the field itself still holds null.
        return buyVipButtonName == null ? "" : buyVipButtonName;
    }

    public String getEncoreBuyVipButtonName() {
        return encoreBuyVipButtonName == null ? "" : encoreBuyVipButtonName;
    }

    public long getEncoreEndTime() {
        return encoreEndTime;
    }

    public String getEncoreInviteButtonName() {
        return encoreInviteButtonName == null ? "" : encoreInviteButtonName;
    }

    public long getEncoreStartTime() {
        return encoreStartTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getInviteButtonName() {
        return inviteButtonName == null ? "" : inviteButtonName;
    }

    public long getPreEndTime() {
        return preEndTime;
    }

    public long getPreStartTime() {
        return preStartTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setBuyVipButtonName(String buyVipButtonName) {
        this.buyVipButtonName = buyVipButtonName;
    }

    public void setEncoreBuyVipButtonName(String encoreBuyVipButtonName) {
        this.encoreBuyVipButtonName = encoreBuyVipButtonName;
    }

    public void setEncoreEndTime(long encoreEndTime) {
        this.encoreEndTime = encoreEndTime;
    }

    public void setEncoreInviteButtonName(String encoreInviteButtonName) {
        this.encoreInviteButtonName = encoreInviteButtonName;
    }

    public void setEncoreStartTime(long encoreStartTime) {
        this.encoreStartTime = encoreStartTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setInviteButtonName(String inviteButtonName) {
        this.inviteButtonName = inviteButtonName;
    }

    public void setPreEndTime(long preEndTime) {
        this.preEndTime = preEndTime;
    }

    public void setPreStartTime(long preStartTime) {
        this.preStartTime = preStartTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
