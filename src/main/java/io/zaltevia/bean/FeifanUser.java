/*
 * Carries a user's membership state as a plain mutable bean with no logic: price, status, join and
 * anonymity flags, tip text, and a start and end time. Unlike EBookShelf it does not implement
 * Serializable. All fields are boxed, so unset ones are null.
 */
package io.zaltevia.bean;

public class FeifanUser {

    private String index_id;
    private Float vipPrice;
    private Integer userStatus;
    private Boolean joined;
    private Boolean anonymous;
    private String openVIPTips;
    /**
     * startTime and endTime are stored independently; nothing here checks that start comes before
     * end, so callers must keep the pair consistent.
     */
    private Long startTime;
    private Long endTime;

    public FeifanUser() {
    }

    public Boolean getAnonymous() {
        return this.anonymous;
    }

    public Long getEndTime() {
        return this.endTime;
    }

    public String getIndex_id() {
        return this.index_id;
    }

    public Boolean getJoined() {
        return this.joined;
    }

    public String getOpenVIPTips() {
        return this.openVIPTips;
    }

    public Long getStartTime() {
        return this.startTime;
    }

    public Integer getUserStatus() {
        return this.userStatus;
    }

    public Float getVipPrice() {
        return this.vipPrice;
    }

    public void setAnonymous(Boolean anonymous) {
        this.anonymous = anonymous;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setIndex_id(String index_id) {
        this.index_id = index_id;
    }

    public void setJoined(Boolean joined) {
        this.joined = joined;
    }

    public void setOpenVIPTips(String openVIPTips) {
        this.openVIPTips = openVIPTips;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setUserStatus(Integer userStatus) {
        this.userStatus = userStatus;
    }

    public void setVipPrice(Float vipPrice) {
        this.vipPrice = vipPrice;
    }

    /**
     * Sets only index_id, leaving every other field null.
     */
    public FeifanUser(String index_id) {
        this.index_id = index_id;
    }

    /**
     * Arguments follow field declaration order; joined and anonymous are adjacent Booleans, so
     * passing them in swapped order still compiles.
     */
    public FeifanUser(String index_id, Float vipPrice, Integer userStatus, Boolean joined, Boolean anonymous, String openVIPTips, Long startTime, Long endTime) {
        this.index_id = index_id;
        this.vipPrice = vipPrice;
        this.userStatus = userStatus;
        this.joined = joined;
        this.anonymous = anonymous;
        this.openVIPTips = openVIPTips;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
