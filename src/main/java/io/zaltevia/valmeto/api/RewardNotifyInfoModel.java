/*
 * Holds one reward notice with its text, a numeric id, a show flag and a type code that the two
 * constants below name.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;

public class RewardNotifyInfoModel implements Serializable {


    /**
     * These are the notifyType values this class names; a notifyType that is never set stays 0,
     * which matches neither constant.
     */
    public static final int NOTIFY_TYPE_TOAST = 1;
    public static final int NOTIFY_TYPE_DIALOG = 2;

    /**
     * 1： toast
     * 2： dialog
     */
    private int notifyType;

    /**
     * 奖励提示信息
     */
    private String rewardInfo;

    private int tid;

    private boolean needShow;

    public int getNotifyType() {
        return notifyType;
    }

    public String getRewardInfo() {
        return rewardInfo;
    }

    public int getTid() {
        return tid;
    }

    public boolean isNeedShow() {
        return needShow;
    }

    /**
     * A new instance starts with false, so isNeedShow returns false until this method sets it to
     * true.
     */
    public void setNeedShow(boolean needShow) {
        this.needShow = needShow;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public void setRewardInfo(String rewardInfo) {
        this.rewardInfo = rewardInfo;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }
}
