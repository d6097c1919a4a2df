/*
 * Stores a user's VIP and beta-test state, keyed by index_id and uid, as a mutable bean filled
 * through setters or the full constructor. Nothing here derives one field from another: vipFlag is
 * not computed from vipStartTime and vipEndTime, and joinBetaFlag is not computed from
 * betaEndTime. Code that writes one of these must update the others itself.
 */
package io.zaltevia.bean;

/**
 * 飞凡用户bean
 */
public class FeifanUserBean {

    private String index_id;
    /**
     * Boxed Long, so an unset uid is null, and comparing two uids with == compares references,
     * which gives wrong answers outside the small range Long caches.
     */
    private Long uid;          //用户id
    private Boolean vipFlag;        //vip开启标识 true:vip false:未vip
    private Long vipStartTime;      //vip开启时间
    private Long vipEndTime;        //vip结束时间
    private Long betaEndTime;       //参与内测结束时间
    private Boolean joinBetaFlag;      //是否参与内测
    private String extra1;
    private String extra2;
    private String extra3;

    public FeifanUserBean() {
    }

    public Long getBetaEndTime() {
        return this.betaEndTime;
    }

    public String getExtra1() {
        return this.extra1;
    }

    public String getExtra2() {
        return this.extra2;
    }

    public String getExtra3() {
        return this.extra3;
    }

    public String getIndex_id() {
        return this.index_id;
    }

    public Boolean getJoinBetaFlag() {
        return this.joinBetaFlag;
    }

    public Long getUid() {
        return this.uid;
    }

    public Long getVipEndTime() {
        return this.vipEndTime;
    }

    public Boolean getVipFlag() {
        return this.vipFlag;
    }

    public Long getVipStartTime() {
        return this.vipStartTime;
    }

    public void setBetaEndTime(Long betaEndTime) {
        this.betaEndTime = betaEndTime;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public void setExtra3(String extra3) {
        this.extra3 = extra3;
    }

    public void setIndex_id(String index_id) {
        this.index_id = index_id;
    }

    public void setJoinBetaFlag(Boolean joinBetaFlag) {
        this.joinBetaFlag = joinBetaFlag;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public void setVipEndTime(Long vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public void setVipFlag(Boolean vipFlag) {
        this.vipFlag = vipFlag;
    }

    public void setVipStartTime(Long vipStartTime) {
        this.vipStartTime = vipStartTime;
    }

    /**
     * Sets only index_id; uid and every flag and time stay null.
     */
    public FeifanUserBean(String index_id) {
        this.index_id = index_id;
    }

    /**
     * Parameters run in field order. The three time Longs vipStartTime, vipEndTime and betaEndTime
     * sit next to each other, so a swapped pair compiles unnoticed.
     */
    public FeifanUserBean(String index_id, Long uid, Boolean vipFlag, Long vipStartTime, Long vipEndTime, Long betaEndTime, Boolean joinBetaFlag, String extra1, String extra2, String extra3) {
        this.index_id = index_id;
        this.uid = uid;
        this.vipFlag = vipFlag;
        this.vipStartTime = vipStartTime;
        this.vipEndTime = vipEndTime;
        this.betaEndTime = betaEndTime;
        this.joinBetaFlag = joinBetaFlag;
        this.extra1 = extra1;
        this.extra2 = extra2;
        this.extra3 = extra3;
    }
}
