/*
 * Serializable holder for one coupon: money amounts as strings, codes and times as boxed numbers,
 * and nested constant interfaces that name the allowed codes. Accessors only copy fields, but some
 * names differ: getAfterMoney uses payMoney, getId uses couponId and getCountLimit uses countGive.
 * Nothing is validated, so any field may be null except autoSelect and displayCouponDescribe,
 * which start at 0 and false.
 */
package io.zaltevia.app.search.expose.model;

import java.io.Serializable;

public class CouponModel implements Serializable{

    /**
     * Public and not transient, so it bypasses the accessors yet is still serialized with the
     * rest.
     */
    public boolean displayCouponDescribe; // 默认为false

    private String couponId; // 优惠券ID
    /**
     * Boxed, so an unset code stays null, and unboxing it into an int throws NullPointerException.
     */
    private Integer type; // 优惠券类型 1.折扣券 2.兑换券
    private String name; // 优惠券名称
    /**
     * Amounts are strings, so any arithmetic on them needs parsing first.
     */
    private String cutMoney; // 优惠金额
    private String amount; // 优惠券面额
    private String amountValue;//实际可抵扣金额
    private Integer sendType; // 发送类型 1.用户领取  2.系统派发
    /**
     * Primitive, so an unset value reads as 0, which AutoSelectCouponStatus names NORMAL_SELECT.
     */
    private int autoSelect;//0:正常 1:自动选择优惠券
    private Integer countHold; // 发放总数
    private Integer countGive; // 已赠送数量
    private Integer status; // 优惠券状态 1.未使用 2.已使用 3.已过期
    private String couponUserId;//我的优惠券id
    private Integer isOwn;// 0:没有 1:有
    private Long termBegin;// 起始时间
    private Long termEnd; // 结束时间
    private Integer termType; // 时间计算类型 1:指定时间范围 2:领取延期天数 3:次日
    private String desc; // 卡券描述
    private String payMoney; //使用优惠券后的商品价格
    /**
     * Holds either a threshold amount or, when filtering, a CouponLimitType code. No threshold is
     * 0 as an amount but 1 as a code.
     */
    private Integer amountLimit; //优惠券门槛 0:无门槛, 50:满50可减, 筛选时为1或2

    public interface CouponType {
        int TYPE_DISCOUNT_COUPON = 1; // 折扣券
        int TYPE_CASH_IN_COUPON = 2; // 兑换券
    }

    public interface CouponOwnStatus {
        int TYPE_NO_OWN = 0; // 不拥有
        int TYPE_OWNED = 1; // 拥有
    }

    public interface CouponSendType {
        int TYPE_USER_CLAIM = 1; // 用户领取
        int TYPE_SYSTEM_DISTRIBUTION = 2; // 系统派发
    }

    public interface AutoSelectCouponStatus {
        int NORMAL_SELECT = 0; // 正常
        int AUTO_SELECT = 1; // 自动选择
    }

    public interface CouponStatus {
        /**
         * A string key rather than a status code; the int constants below match values stored in
         * status.
         */
        String KEY_COUPON_STATUS = "couponStatus";
        int TYPE_UN_USED = 1; // 未使用
        int TYPE_USED = 2; // 已使用
        int TYPE_EXPIRED = 3; // 已过期
    }

    public interface CouponTermType {
        int SPECIFIED_TIME = 1; // 指定时间范围
        int DEFERRED_DAYS = 2; // 领取延期天数
        int NEXT_DAY = 3; // 次日
    }

    // 优惠券门槛
    public interface CouponLimitType {
        int TYPE_NO_THRESHOLD = 1; // 无门槛
        int TYPE_FULL_REDUCTION = 2; // 满减
    }

    /**
     * Reads payMoney under the name afterMoney, and setAfterMoney writes the same field.
     */
    public String getAfterMoney() {
        return payMoney;
    }

    public String getAmount() {
        return amount;
    }

    public Integer getAmountLimit() {
        return amountLimit;
    }

    public String getAmountValue() {
        return amountValue;
    }

    public int getAutoSelect() {
        return autoSelect;
    }

    public Integer getCountHold() {
        return countHold;
    }

    /**
     * Exposed as countLimit but returns countGive, and setCountLimit writes it. countHold has its
     * own accessors.
     */
    public Integer getCountLimit() {
        return countGive;
    }

    public String getCouponUserId() {
        return couponUserId;
    }

    public String getCutMoney() {
        return cutMoney;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Maps to couponId, which is separate from couponUserId.
     */
    public String getId() {
        return couponId;
    }

    public Integer getIsOwn() {
        return isOwn;
    }

    public String getName() {
        return name;
    }

    public Integer getSendType() {
        return sendType;
    }

    public Integer getStatus() {
        return status;
    }

    public Long getTermBegin() {
        return termBegin;
    }

    public Long getTermEnd() {
        return termEnd;
    }

    public Integer getTermType() {
        return termType;
    }

    public Integer getType() {
        return type;
    }

    public void setAfterMoney(String afterMoney) {
        this.payMoney = afterMoney;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAmountLimit(Integer amountLimit) {
        this.amountLimit = amountLimit;
    }

    public void setAmountValue(String amountValue) {
        this.amountValue = amountValue;
    }

    public void setAutoSelect(int autoSelect) {
        this.autoSelect = autoSelect;
    }

    public void setCountHold(Integer countHold) {
        this.countHold = countHold;
    }

    public void setCountLimit(Integer countGive) {
        this.countGive = countGive;
    }

    public void setCouponUserId(String couponUserId) {
        this.couponUserId = couponUserId;
    }

    public void setCutMoney(String cutMoney) {
        this.cutMoney = cutMoney;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(String couponId) {
        this.couponId = couponId;
    }

    public void setIsOwn(Integer isOwn) {
        this.isOwn = isOwn;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSendType(Integer sendType) {
        this.sendType = sendType;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTermBegin(Long termBegin) {
        this.termBegin = termBegin;
    }

    public void setTermEnd(Long termEnd) {
        this.termEnd = termEnd;
    }

    public void setTermType(Integer termType) {
        this.termType = termType;
    }

    public void setType(Integer type) {
        this.type = type;
    }


}
