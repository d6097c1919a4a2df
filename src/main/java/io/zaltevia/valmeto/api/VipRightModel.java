/*
 * Describes one VIP right: title, description text and list, use counts, read count, days left,
 * refresh time as text and as a timestamp, receive rule, status code, book id and an updated flag.
 * The _STATUS constants are the values meant for status. Accessors only read and assign, and no
 * field is derived from another.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;
import java.util.List;

public class VipRightModel implements Serializable {

    /**
     * 0 is also the default of an unset int, so an object whose status was never set reads as
     * NO_SEND_STATUS.
     */
    public static final int NO_SEND_STATUS = 0; // 未发放
    public static final int NORMAL_SEND_STATUS = 1; // 发放，可以使用.
    public static final int REMAINDER_DAY_STATUS = 2; // 剩余 n 天
    public static final int FORMAL_EXPIRE_STATUS = 3; // 过期
    public static final int TIME_USE_UP_STATUS = 4; //次数用完.

    /**
     * availableTimes, totalTimes and usedTimes are stored separately. For example, setting 10
     * total and 3 used leaves availableTimes at whatever was last assigned, not 7.
     */
    private int availableTimes;
    private long bookId;
    /**
     * freshTime and freshTimeStamp are set independently and are never synchronised here.
     */
    private String freshTime;
    private long freshTimeStamp;
    private int readCount;
    private String receiveRule;
    private String rightsDesc;
    private List<VipRightDescModel> rightsDescList;
    /**
     * setStatus accepts any int; values outside 0 to 4 match no constant.
     */
    private int status;
    private String title;
    private int totalTimes;
    private boolean updated;
    private int usedTimes;
    /**
     * The class does not fill the n in REMAINDER_DAY_STATUS from vipRemainDays; any display must
     * combine the two.
     */
    private int vipRemainDays;

    public int getAvailableTimes() {
        return availableTimes;
    }

    public long getBookId() {
        return bookId;
    }

    public String getFreshTime() {
        return freshTime;
    }

    public long getFreshTimeStamp() {
        return freshTimeStamp;
    }

    public int getReadCount() {
        return readCount;
    }

    public String getReceiveRule() {
        return receiveRule;
    }

    public String getRightsDesc() {
        return rightsDesc;
    }

    public List<VipRightDescModel> getRightsDescList() {
        // Returns the stored list, which may be null.
        return rightsDescList;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalTimes() {
        return totalTimes;
    }

    public int getUsedTimes() {
        return usedTimes;
    }

    public int getVipRemainDays() {
        return vipRemainDays;
    }

    public boolean isUpdated() {
        return updated;
    }

    public void setAvailableTimes(int availableTimes) {
        this.availableTimes = availableTimes;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public void setFreshTime(String freshTime) {
        this.freshTime = freshTime;
    }

    public void setFreshTimeStamp(long freshTimeStamp) {
        this.freshTimeStamp = freshTimeStamp;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public void setReceiveRule(String receiveRule) {
        this.receiveRule = receiveRule;
    }

    public void setRightsDesc(String rightsDesc) {
        this.rightsDesc = rightsDesc;
    }

    public void setRightsDescList(List<VipRightDescModel> rightsDescList) {
        this.rightsDescList = rightsDescList;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalTimes(int totalTimes) {
        this.totalTimes = totalTimes;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }

    public void setUsedTimes(int usedTimes) {
        this.usedTimes = usedTimes;
    }

    public void setVipRemainDays(int vipRemainDays) {
        this.vipRemainDays = vipRemainDays;
    }

}
