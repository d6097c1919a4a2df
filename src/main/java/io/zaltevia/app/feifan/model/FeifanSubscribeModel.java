/*
 * Holds a VIP flag with start and end times as raw longs; the flag and the times are independent,
 * and nothing here checks that start precedes end or that the flag matches the range.
 */
package io.zaltevia.app.feifan.model;

import java.io.Serializable;

public class FeifanSubscribeModel implements Serializable {
    private boolean vipFlag;

    private long vipStartTime;

    private long vipEndTime;

    public long getVipEndTime() {
        return vipEndTime;
    }

    public long getVipStartTime() {
        return vipStartTime;
    }

    public boolean isVipFlag() {
        return vipFlag;
    }

    public void setVipEndTime(long vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public void setVipFlag(boolean vipFlag) {
        this.vipFlag = vipFlag;
    }

    public void setVipStartTime(long vipStartTime) {
        this.vipStartTime = vipStartTime;
    }
}
