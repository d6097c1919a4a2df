/*
 * Holds one coupon as a serializable bean: its identity, kind, amounts, validity period, ownership
 * and usage state, plus the user-specific coupon id. The nested interfaces hold the int codes that
 * the Integer fields carry, and callers compare the fields against them. No method here checks or
 * converts values; every getter returns the field as it is. Several accessors use names that
 * differ from their fields, so the accessor names do not match the field names.
 */
package io.zaltevia.baselibrary.bean.coupom;

import java.io.Serializable;

public class CouponModel implements Serializable {

    private String couponId;
    private String name;
    /**
     * Values match CouponType: 1 is a discount coupon and 2 is a spend-threshold reduction.
     */
    private Integer type;//	优惠券类型 1：折扣券 2：满减券
    /**
     * Boxed, so it is null when not set; unboxing it to int in that case throws
     * NullPointerException.
     */
    private Integer amountLimit;//限制门槛金额或折扣率
    /**
     * The money and discount amounts are kept as strings, so any arithmetic needs the caller to
     * parse them first.
     */
    private String amount;//折扣或者满减金额
    private String amountValue;//优惠额度
    private Integer sendType;//领取类型 1：用户领取 2：系统发放
    /**
     * Values match CouponTermType; termBegin and termEnd below hold the bounds as Long values and
     * may be null.
     */
    private Integer termType;//有效期类型 1：指定日期范围 2：限定领取后N天 3: 领取次日计算
    private Long termBegin;//有效期--开始时间Long型
    private Long termEnd;//有效期--结束时间Long型
    private String desc;       //说明
    /**
     * Values match CouponStatus (1 unused, 2 used, 3 expired).
     */
    private Integer status;    //状态： 1：未使用    2：已使用    3：已过期
    /**
     * Values match CouponOwnStatus (0 not owned, 1 owned).
     */
    private Integer isOwn; //是否拥有此券：0-未拥有，1-拥有
    /**
     * countGive is exposed through getCountLimit and setCountLimit, not a getCountGive pair.
     */
    private Integer countGive; //发券总量
    private Integer countHold;//剩余发券量
    private String cutMoney;//代表减掉价格
    private String payMoney;//代表付款价格
    /**
     * Primitive int, so it defaults to 0, which is AutoSelectCouponStatus.NORMAL_SELECT; 1 marks
     * the coupon as auto-selected.
     */
    private int autoSelect;//优惠券自动选择
    private String couponUserId;
    /**
     * A public field with no accessors, read and written directly.
     */
    public boolean displayCouponDescribe;//优惠券说明标志位


    /**
     * Returns payMoney; getAfterMoney and setAfterMoney are the only accessors for that field.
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
     * The id accessors map to couponId. couponUserId is a separate field with its own accessors.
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


    /**
     * Writes payMoney; it is the pair of getAfterMoney.
     */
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

    /**
     * Writes countGive; it is the pair of getCountLimit.
     */
    public void setCountLimit(Integer countLimit) {
        this.countGive = countLimit;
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

    public void setId(String id) {
        this.couponId = id;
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

    /**
     * 是否拥有此券
     */
    public interface CouponOwnStatus {
        /**
         * Codes for isOwn.
         */
        int TYPE_NO_OWN = 0;            //未拥有
        int TYPE_OWNED = 1;             //已拥有
    }

    /**
     * 优惠券类型
     */
    public interface CouponType {
        int TYPE_DISCOUNT_COUPON = 1;     //折扣券
        int TYPE_CASH_IN_COUPON = 2;      //满减券
    }

    /**
     * 限制条件
     */
    public interface CouponLimitType {
        /**
         * Threshold codes. No field in this class is declared with this type; it only groups the
         * constants.
         */
        int TYPE_NO_THRESHOLD = 1;          //无门槛
        int TYPE_FULL_REDUCTION = 2;        //满减
    }

    /**
     * 领取类型
     */
    public interface CouponSendType {
        int TYPE_USER_CLAIM = 1;            //用户领取
        int TYPE_SYSTEM_DISTRIBUTION = 2;   //系统发放
    }

    /**
     * 有效期类型
     */
    public interface CouponTermType {
        /**
         * Codes for termType. Only SPECIFIED_TIME names a fixed date range.
         */
        int SPECIFIED_TIME = 1; //指定日期范围
        int DEFERRED_DAYS = 2;  //领取后N天
        int NEXT_DAY = 3;       //领取次日计算
    }
    /**
     * Codes for status. It also holds a string key named for passing the status value.
     */
    public interface CouponStatus {
        int TYPE_UN_USED = 1;
        int TYPE_USED = 2;
        int TYPE_EXPIRED = 3;
        String KEY_COUPON_STATUS = "couponStatus";
    }
    /**
     * Codes for autoSelect.
     */
    public interface AutoSelectCouponStatus {
        int AUTO_SELECT = 1;//自动选择优惠券
        int NORMAL_SELECT = 0;//普通优惠券
    }
}
